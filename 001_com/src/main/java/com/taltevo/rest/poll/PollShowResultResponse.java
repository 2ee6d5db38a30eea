/*
 * Result payload pairing a poll summary with its list of option items and counts.
 */
package com.taltevo.rest.poll;

import java.util.List;

public class PollShowResultResponse {

    private PollDTO poll;
    private List<PollItemDTO> items;

    public PollDTO getPoll() {
        return poll;
    }

    public List<PollItemDTO> getItems() {
        return items;
    }
}
