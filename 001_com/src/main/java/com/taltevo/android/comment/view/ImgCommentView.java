/*
 * Shows a comment that is only an image: newView inflates the layout and wires the click, and
 * bindView loads the first attachment's URL into the image view.
 */
package com.taltevo.android.comment.view;

import android.app.Activity;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.rest.comment.AttachmentDTO;

public class ImgCommentView extends BaseCommentView {
    public ImgCommentView(Activity activity, int viewType) {
        super(activity, viewType);
    }

    private RecyclerViewNetworkImageView imgCommentAttach;
    @Override
    protected View newView() {
        View commentImgView = View.inflate(activity, R.layout.comment_item_img, null);
        imgCommentAttach = commentImgView.findViewById(R.id.img_comment_attach);
        // The lambda reads commentDTOWrapper when the click happens, so it acts on whichever
        // comment is bound at that moment.
        imgCommentAttach.setOnClickListener(v -> Utils.imgAttachOnClick(activity, commentDTOWrapper));
        return commentImgView;
    }

    @Override
    protected void bindView() {
        // Expects at least one attachment; index 0 is read with no size check.
        RequestManager.applyPortrait(imgCommentAttach, commentDTOWrapper.getCommentDTO().getAttachments().get(0).getContentUrl());
    }
}
