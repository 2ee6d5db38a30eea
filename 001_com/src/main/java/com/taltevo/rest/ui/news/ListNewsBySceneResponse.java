/*
 * Holds one page of News items, the anchor for the next page and a flag saying whether there is
 * one.
 */
package com.taltevo.rest.ui.news;

import com.taltevo.android.vendor.modual.newsfeed.News;

import java.util.List;

public class ListNewsBySceneResponse {
    private Long nextPageAnchor;
    /**
     * A primitive boolean, so it reads false when never assigned, while the anchor reads null.
     */
    private boolean hasNextPage;
    private List<News> news;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<News> getNews() {
        return news;
    }
}
