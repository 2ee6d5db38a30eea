/*
 * Calls a comment screen makes on its presenter: loading and paging the list, replying to a parent
 * comment, sending text or uploaded content, and passing back activity results. The presenter also
 * owns the comment list and the row click listeners.
 */
package com.taltevo.android.comment;

import android.content.Intent;

import com.taltevo.android.comment.entity.CommentDTOWrapper;

import java.util.List;

/**
 * What a comment screen asks of its presenter.
 */
public interface ICommentPresent {

    void loadCommentList();

    void clearParentComment();

    void clearPageAnchor();

    Long getParentCommentId();

    void upload(String contentType, String contentUrl, int localId);

    void sendText(String content, List<String> paths);

    void setOwnToken(String token);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    List<CommentDTOWrapper> getList();

    OnItemLongClickListener getItemLongClickListener();

    OnItemClickListener getItemClickListener();
}
