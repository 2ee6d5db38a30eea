/*
 * One page of GroupMemberDTO records and the anchor for the page after it.
 */
package com.taltevo.rest.group;

import java.util.List;

public class ListMemberCommandResponse {

    private Long nextPageAnchor;
    private List<GroupMemberDTO> members;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public List<GroupMemberDTO> getMembers() {
        return members;
    }
}
