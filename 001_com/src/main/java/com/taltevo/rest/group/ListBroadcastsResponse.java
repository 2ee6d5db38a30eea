/*
 * One page of broadcasts and the anchor for the next page. BroadcastDTO is not imported, so it
 * resolves in this package.
 */
package com.taltevo.rest.group;

import java.util.List;

public class ListBroadcastsResponse {

    private List<BroadcastDTO> broadcasts;
    private Long nextPageAnchor;

    public List<BroadcastDTO> getBroadcasts() {
        return broadcasts;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
