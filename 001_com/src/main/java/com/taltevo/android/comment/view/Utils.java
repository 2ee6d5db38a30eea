/*
 * Package-private helper for the comment view classes. Its one handler returns early when the
 * wrapper, its comment or the attachment list is missing or empty. Otherwise it opens the viewer
 * with the first attachment's content url.
 */
package com.taltevo.android.comment.view;

import android.app.Activity;

import com.taltevo.android.comment.entity.CommentDTOWrapper;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.rest.comment.AttachmentDTO;

import java.util.List;

/**
 * Shared actions of the comment views.
 */
class Utils {

    /** Opens the comment's first attachment in the image viewer. */
    static void imgAttachOnClick(Activity activity, CommentDTOWrapper wrapper) {
        if (wrapper == null || wrapper.getCommentDTO() == null) {
            return;
        }
        List<AttachmentDTO> attachments = wrapper.getCommentDTO().getAttachments();
        if (attachments == null || attachments.isEmpty()) {
            return;
        }
        ImageViewerActivity.activeActivity(activity, attachments.get(0).getContentUrl());
    }
}
