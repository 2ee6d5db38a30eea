/*
 * RestResponseBase subclass whose payload is a bare List of CommunityDTO entries.
 */
package com.taltevo.rest.address;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

public class ListNearbyCommunitiesRestResponse extends RestResponseBase {

    private List<CommunityDTO> response;

    public List<CommunityDTO> getResponse() {
        return response;
    }
}
