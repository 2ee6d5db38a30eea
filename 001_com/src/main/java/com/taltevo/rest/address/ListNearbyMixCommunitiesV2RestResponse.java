/*
 * RestResponseBase subclass whose payload is the V2 command response,
 * ListNearbyMixCommunitiesCommandV2Response, returned as stored.
 */
package com.taltevo.rest.address;

import com.taltevo.rest.RestResponseBase;

public class ListNearbyMixCommunitiesV2RestResponse extends RestResponseBase {

    private ListNearbyMixCommunitiesCommandV2Response response;

    public ListNearbyMixCommunitiesCommandV2Response getResponse() {
        return response;
    }
}
