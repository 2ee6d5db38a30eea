package com.taltevo.rest.group;

import java.util.List;

public class ListBroadcastsResponse {

    private List<BroadcastDTO> broadcasts;

    public List<BroadcastDTO> getBroadcasts() {
        return broadcasts;
    }
}
