package com.taltevo.rest.user;

public class ListPostResponse {

    private Long nextPageAnchor;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
