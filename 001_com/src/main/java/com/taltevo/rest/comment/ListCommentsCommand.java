package com.taltevo.rest.comment;

public class ListCommentsCommand {

    private Long pageAnchor;

    public Long getPageAnchor() {
        return pageAnchor;
    }
}
