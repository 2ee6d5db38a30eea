/*
 * Builds one comment row: it inflates the layout, shows the author's avatar and nickname, and
 * shows either the time or a failure label depending on the send status. It passes the comment
 * body to a CommentViewController owned by this holder. bindData records the position and wrapper
 * that the click and long-click handlers later read and pass on. Clicks are ignored while a
 * comment is still sending, and long clicks are refused for comments that are sending or have
 * failed.
 */
package com.taltevo.android.comment.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.comment.CommentViewController;
import com.taltevo.android.comment.OnItemClickListener;
import com.taltevo.android.comment.OnItemLongClickListener;
import com.taltevo.android.comment.entity.CommentDTOWrapper;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

public class CommentViewHolder extends RecyclerView.ViewHolder {
    private Activity context;
    private View rootView;
    private TextView tvDisplayName;
    private TextView tvDisplayTime;
    private CircleImageView imgAvatar;
    private LinearLayout contentView;
    private CommentViewController controller;
    OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private TextView tvDisplayFail;

    public static CommentViewHolder createViewHolder(Activity context, ViewGroup parent, int resId) {
        View view = LayoutInflater.from(context).inflate(resId, parent, false);
        return new CommentViewHolder(context, view);
    }

    public CommentViewHolder(Activity context, View itemView) {
        super(itemView);
        this.context = context;
        this.controller = new CommentViewController(context);
        this.rootView = itemView.findViewById(R.id.root_view);
        // Field initializers run before this constructor body, so mildClickListener and
        // onLongClickListener are already set when they are attached here.
        this.rootView.setOnClickListener(mildClickListener);
        this.rootView.setOnLongClickListener(onLongClickListener);
        this.contentView = (LinearLayout) itemView.findViewById(R.id.layout_content);
        this.tvDisplayName = (TextView) itemView.findViewById(R.id.tv_display_name);
        this.tvDisplayTime = (TextView) itemView.findViewById(R.id.tv_display_time);
        this.tvDisplayFail = (TextView) itemView.findViewById(R.id.tv_display_fail);
        this.imgAvatar = (CircleImageView) itemView.findViewById(R.id.img_avatar);
        this.imgAvatar.setConfig(new NetworkImageView.Config(1));
    }

    /**
     * These hold the last item passed to bindData. The listeners read them, so a click reports
     * whichever position and wrapper were bound most recently.
     */
    int position;
    CommentDTOWrapper commentDTOWrapper;

    public void bindData(int position, CommentDTOWrapper commentDTOWrapper) {
        // A null wrapper returns before anything changes, so the row keeps its previous data,
        // position and views.
        if (commentDTOWrapper == null){
            return;
        }
        this.position = position;
        this.commentDTOWrapper = commentDTOWrapper;
        RequestManager.applyPortrait(imgAvatar, R.drawable.default_avatar_person, commentDTOWrapper.getCommentDTO().getCreatorAvatarUrl());
        tvDisplayName.setText(commentDTOWrapper.getCommentDTO().getCreatorNickName());
        // PROCESSING and ARRIVED show the formatted creation time and hide the failure label. FAIL
        // and any other status show the failure label and hide the time.
        switch (commentDTOWrapper.getSendStatus()) {
            case PROCESSING:
            case ARRIVED:
                tvDisplayFail.setVisibility(View.GONE);
                tvDisplayTime.setVisibility(View.VISIBLE);
                tvDisplayTime.setText(DateUtils.formatTimeForComment(commentDTOWrapper.getCommentDTO().getCreateTime().getTime(), context));
                break;
            case FAIL:
            default:
                tvDisplayFail.setVisibility(View.VISIBLE);
                tvDisplayTime.setVisibility(View.GONE);
                break;
        }
        // The content area is rebuilt only when the controller reports that the comment type
        // changed. When a row is rebound with the same type, the existing child view stays in
        // place.
        boolean isCommentTypeChange = controller.bindCommentView(commentDTOWrapper);
        if (isCommentTypeChange) onCommentTypeChange();
    }

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()){
                case R.id.root_view:
                    // A tap on a comment that is still sending is dropped. ARRIVED and FAIL
                    // comments reach the item click listener, if one is set.
                    if (commentDTOWrapper.getSendStatus() == CommentDTOWrapper.SendStatus.PROCESSING){
                        //do nothing
                    }else {
                        if (onItemClickListener == null)return;
                        onItemClickListener.onItemClick(position, commentDTOWrapper);
                    }
                    break;
            }
        }
    };

    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long press unconsumed for sending or failed comments.
            // Only other statuses reach the listener, and the press is consumed with true only
            // when a listener exists.
            if (commentDTOWrapper.getSendStatus() == CommentDTOWrapper.SendStatus.PROCESSING || commentDTOWrapper.getSendStatus() == CommentDTOWrapper.SendStatus.FAIL) {
                return false;
            }
            if (onItemLongClickListener == null) return false;
            onItemLongClickListener.onItemLongClick(position, commentDTOWrapper);
            return true;
        }
    };

    private void onCommentTypeChange() {
        View commentView = controller.getCommentView();
        // The old child is removed first, so the container never holds more than the one view the
        // controller currently supplies. When that view is null, the container is hidden.
        contentView.removeAllViews();
        if (commentView != null) {
            contentView.addView(commentView);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener){
        this.onItemLongClickListener = onItemLongClickListener;
    }
}
