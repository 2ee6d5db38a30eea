/*
 * One page of TagDTO results plus the anchor for the following page.
 */
package com.taltevo.rest.hotTag;

import java.util.List;

public class SearchTagResponse {

    private Long nextPageAnchor;
    private List<TagDTO> tags;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public List<TagDTO> getTags() {
        return tags;
    }
}
