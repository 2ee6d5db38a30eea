/*
 * Shows a forum post's text above a grid of up to nine attachment images. newView inflates the
 * layout, keeps the text view and grid in fields, and styles the text for list or detail mode.
 * bindView must then run on the same instance: it fills in the text, binds one grid slot per
 * attachment and hides the rest. Tapping an image passes the post and that image's index, stored
 * as the view's tag, to the handler's image display.
 */
package com.taltevo.android.forum.display.content;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.forum.AttachmentDTO;

import java.util.List;

/**
 * A post with txt and attachments.
 */
public class TxtImgs extends PostView {

    private TextView tvPostContent;
    private LinearLayout layout;
    private GridLayout gridLayout;

    /**
     * Every image slot shares this one listener; it reads the slot index from the clicked view's
     * tag, so a bound image must carry an Integer tag before it is tapped.
     */
    private MildClickListener mMildClickListener;

    public TxtImgs(Activity context, PostHandler handler, byte type) {
        super(context, handler, type);
        this.mMildClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // the tag holds the position of the tapped attachment
                int position = (Integer) v.getTag();
                handler.gotoImageDisplay(context, post, position);
            }
        };
    }

    @Override
    public View newView() {
        View view = View.inflate(context, R.layout.post_item_txt_imgs, null);

        // These fields stay null until this runs, so bindView works only after newView on the same
        // instance.
        tvPostContent = (TextView) view.findViewById(R.id.tv_post_content);
        layout = (LinearLayout) view.findViewById(R.id.forum_item_layout);
        gridLayout = (GridLayout) layout.findViewById(R.id.forum_item_gl_images);
        // In a list, the text is cut to the resource line limit with a trailing ellipsis; in
        // detail mode it is shown in full with a larger style.
        if(!inDetail){
            tvPostContent.setMaxLines(context.getResources().getInteger(R.integer.post_content_lines_limit));
            tvPostContent.setEllipsize(TextUtils.TruncateAt.END);
            tvPostContent.setTextAppearance(context, R.style.Sdk_TextAppearance_Gray_Dark_Normal);
        }else{
            tvPostContent.setTextAppearance(context, R.style.Sdk_TextAppearance_Black_Light_Large);
        }
        return view;
    }

    @Override
    public void bindView() {
        tvPostContent.setText(post.getPostDTO().getContent());
        final List<AttachmentDTO> attachments = post.getPostDTO().getAttachments();
        // Caps the slot count at the grid's nine: 12 attachments bind 9, 4 bind 4, and null binds
        // none.
        final int childCount = attachments == null ? 0 : (attachments.size() > 9 ? 9 : attachments.size());
        NetworkImageView.Config config = new NetworkImageView.Config(1);

        // try to reuse ImageView
        if(attachments == null || attachments.size() < 0){
            for(int i = 0; i < childCount; i++){
                NetworkImageView imageView = (NetworkImageView) gridLayout.getChildAt(i);
                // Skips any slot the grid layout does not provide instead of failing on a missing
                // child.
                if(imageView == null){
                    continue;
                }
                imageView.setConfig(config);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setImageResource(R.drawable.bg_transparent_grey);
                // remove handler for ClickEvent
                imageView.setOnClickListener(null);
                imageView.setVisibility(View.VISIBLE);
            }
        }else{
            for(int i = 0; i < childCount; i++){
                NetworkImageView imageView = (NetworkImageView) gridLayout.getChildAt(i);
                if(imageView == null){
                    continue;
                }
                AttachmentDTO attachment = attachments.get(i);
                RequestManager.applyPortrait(imageView, attachment.getContentUrl());
                imageView.setConfig(config);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // This is the index that mMildClickListener reads back; with three images, taps
                // report 0, 1 and 2.
                imageView.setTag(i);
                imageView.setOnClickListener(mMildClickListener);
                imageView.setVisibility(View.VISIBLE);
            }
        }

        // Hides every slot after the bound ones, so a view rebound from a post with 5 images to
        // one with 2 keeps slots 2 to 4 out of sight.
        for(int i = childCount ; i < 9; i ++){
            NetworkImageView imageView = (NetworkImageView) gridLayout.getChildAt(i);
            if(imageView == null){
                continue;
            }
            imageView.setVisibility(View.GONE);
        }

        // With no attachments, the whole grid is removed from the layout rather than leaving an
        // empty block.
        gridLayout.setVisibility(childCount > 0 ? View.VISIBLE : View.GONE);
    }
}
