/*
 * Holds the communities list; getCommunities returns the stored list itself, which may be null.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.address.CommunityDTO;

import java.util.List;

public class ListCommunitiesByOrganizationIdCommandResponse {

    private List<CommunityDTO> communities;

    public List<CommunityDTO> getCommunities() {
        return communities;
    }
}
