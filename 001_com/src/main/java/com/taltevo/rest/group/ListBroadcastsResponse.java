package com.taltevo.rest.group;

import java.util.List;

public class ListBroadcastsResponse {

    private Long nextPageAnchor;
    private List<BroadcastDTO> broadcasts;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public List<BroadcastDTO> getBroadcasts() {
        return broadcasts;
    }
}
