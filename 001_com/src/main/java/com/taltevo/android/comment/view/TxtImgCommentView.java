/*
 * Shows a comment's text together with an image attachment. newView finds both child views and
 * wires the image click. bindView fills in the text and loads the first attachment's URL.
 */
package com.taltevo.android.comment.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.rest.comment.AttachmentDTO;

public class TxtImgCommentView extends BaseCommentView {
    public TxtImgCommentView(Activity activity, int viewType) {
        super(activity, viewType);
    }

    private TextView tvComment;
    private RecyclerViewNetworkImageView imgCommentAttach;
    @Override
    protected View newView() {
        View commentImgView = View.inflate(activity, R.layout.comment_item_txt_img, null);
        tvComment = (TextView) commentImgView.findViewById(R.id.tv_comment_content);
        imgCommentAttach = commentImgView.findViewById(R.id.img_comment_attach);
        // The lambda reads commentDTOWrapper at click time, so a clicked image always refers to
        // the currently bound comment.
        imgCommentAttach.setOnClickListener(v -> Utils.imgAttachOnClick(activity, commentDTOWrapper));
        return commentImgView;
    }

    @Override
    protected void bindView() {
        tvComment.setText(commentDTOWrapper.getCommentDTO().getContent());
        // Reads attachment 0 with no size check, so the comment is expected to carry at least one
        // attachment.
        RequestManager.applyPortrait(imgCommentAttach, commentDTOWrapper.getCommentDTO().getAttachments().get(0).getContentUrl());
    }
}
