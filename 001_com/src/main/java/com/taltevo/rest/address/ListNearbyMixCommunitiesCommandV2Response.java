/*
 * Same shape as ListNearbyMixCommunitiesCommandResponse: one read-only CommunityDTO list.
 */
package com.taltevo.rest.address;

import java.util.List;

public class ListNearbyMixCommunitiesCommandV2Response {

    private List<CommunityDTO> dtos;

    public List<CommunityDTO> getDtos() {
        return dtos;
    }
}
