package com.taltevo.rest.ui.news;

public class ListNewsBySceneResponse {
    private Long nextPageAnchor;
    private boolean hasNextPage;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }
}
