/*
 * Carries a ListAuthorizationCommunityByUserResponse as the typed payload on the shared REST base,
 * read through getResponse.
 */
package com.taltevo.rest.pmtask;

import com.taltevo.rest.RestResponseBase;

public class ListAuthorizationCommunityByUserRestResponse extends RestResponseBase {

    private ListAuthorizationCommunityByUserResponse response;

    public ListAuthorizationCommunityByUserResponse getResponse() {
        return response;
    }
}
