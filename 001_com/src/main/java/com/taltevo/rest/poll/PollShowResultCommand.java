/*
 * Request naming, by id, the poll whose results should be shown.
 */
package com.taltevo.rest.poll;

public class PollShowResultCommand {

    private Long pollId;

    public void setPollId(Long pollId) {
        this.pollId = pollId;
    }
}
