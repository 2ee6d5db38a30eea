/*
 * Holds a list of communities, which the getter returns by reference.
 */
package com.taltevo.rest.pmtask;

import com.taltevo.rest.address.CommunityDTO;

import java.util.List;

public class ListAuthorizationCommunityByUserResponse {

    private List<CommunityDTO> communities;

    public List<CommunityDTO> getCommunities() {
        return communities;
    }
}
