/*
 * A list of MessageDTO objects together with a Long nextPageAnchor; both are exposed only through
 * getters.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.messaging.MessageDTO;

import java.util.List;

public class FetchMessageCommandResponse {

    private List<MessageDTO> messages;
    private Long nextPageAnchor;

    public List<MessageDTO> getMessages() {
        return messages;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
