/*
 * Read-only wrapper around a list of CommunityDTO entries, null until populated.
 */
package com.taltevo.rest.address;

import java.util.List;

public class ListNearbyMixCommunitiesCommandResponse {

    private List<CommunityDTO> dtos;

    public List<CommunityDTO> getDtos() {
        return dtos;
    }
}
