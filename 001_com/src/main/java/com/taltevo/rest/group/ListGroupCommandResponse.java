/*
 * A page of GroupDTO entries with the anchor for the following page. It is the payload type of the
 * namespace, nearby and search rest responses.
 */
package com.taltevo.rest.group;

import java.util.List;

public class ListGroupCommandResponse {

    private Long nextPageAnchor;
    private List<GroupDTO> groups;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public List<GroupDTO> getGroups() {
        return groups;
    }
}
