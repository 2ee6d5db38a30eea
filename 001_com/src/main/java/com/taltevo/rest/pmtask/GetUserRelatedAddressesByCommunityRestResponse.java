/*
 * Puts a GetUserRelatedAddressByCommunityResponse on the shared REST base as its one payload, read
 * through getResponse.
 */
package com.taltevo.rest.pmtask;

import com.taltevo.rest.RestResponseBase;

public class GetUserRelatedAddressesByCommunityRestResponse extends RestResponseBase {

    private GetUserRelatedAddressByCommunityResponse response;

    public GetUserRelatedAddressByCommunityResponse getResponse() {
        return response;
    }
}
