/*
 * Vote request naming a poll and the list of chosen item ids; both fields are write-only.
 */
package com.taltevo.rest.poll;

import java.util.List;

public class PollVoteCommand {

    private Long pollId;
    private List<Long> itemIds;

    public void setPollId(Long pollId) {
        this.pollId = pollId;
    }

    public void setItemIds(List<Long> itemIds) {
        this.itemIds = itemIds;
    }
}
