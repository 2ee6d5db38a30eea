/*
 * RestResponseBase subclass whose payload is a ListNearbyMixCommunitiesCommandResponse, returned
 * as stored.
 */
package com.taltevo.rest.address;

import com.taltevo.rest.RestResponseBase;

public class ListNearbyMixCommunitiesRestResponse extends RestResponseBase {

    private ListNearbyMixCommunitiesCommandResponse response;

    public ListNearbyMixCommunitiesCommandResponse getResponse() {
        return response;
    }
}
