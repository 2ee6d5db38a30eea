/*
 * One page of comments: the CommentDTO list, an anchor for the next page and a comment count, all
 * exposed through getters only.
 */
package com.taltevo.rest.comment;

import java.util.List;

public class ListCommentsResponse {

    private Long nextPageAnchor;
    private List<CommentDTO> commentDtos;
    private Long commentCount;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public List<CommentDTO> getCommentDtos() {
        return commentDtos;
    }

    public Long getCommentCount() {
        return commentCount;
    }
}
