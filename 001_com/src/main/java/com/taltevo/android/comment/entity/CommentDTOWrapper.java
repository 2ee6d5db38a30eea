/*
 * Pairs a server CommentDTO with client-side state: whether sending is in progress, arrived or
 * failed, and the integer view type CommentViewController uses to pick its body view.
 */
package com.taltevo.android.comment.entity;

import com.taltevo.rest.comment.CommentDTO;

/**
 * A comment with its local send state and the view type that draws it.
 */
public class CommentDTOWrapper {

    public enum SendStatus {
        PROCESSING, ARRIVED, FAIL
    }

    private CommentDTO commentDTO;
    /**
     * Defaults to ARRIVED, so only comments still being sent, or failed, need a status set.
     */
    private SendStatus sendStatus = SendStatus.ARRIVED;
    /**
     * Defaults to 0, the code of CommentViewType NONE. A wrapper whose type is never set therefore
     * gets no body view.
     */
    private int commentViewType;

    public CommentDTOWrapper(CommentDTO commentDTO) {
        this.commentDTO = commentDTO;
    }

    public CommentDTO getCommentDTO() {
        return commentDTO;
    }

    public SendStatus getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(SendStatus sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getCommentViewType() {
        return commentViewType;
    }

    public void setCommentViewType(int commentViewType) {
        this.commentViewType = commentViewType;
    }
}
