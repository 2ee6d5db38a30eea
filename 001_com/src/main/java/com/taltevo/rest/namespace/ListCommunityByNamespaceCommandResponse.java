/*
 * One page of communities plus nextPageAnchor, a Long of the same type as the pageAnchor of
 * ListCommunityByNamespaceCommand.
 */
package com.taltevo.rest.namespace;

import com.taltevo.rest.address.CommunityDTO;
import java.util.List;

public class ListCommunityByNamespaceCommandResponse {

    private Long nextPageAnchor;
    private List<CommunityDTO> communities;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public List<CommunityDTO> getCommunities() {
        return communities;
    }
}
