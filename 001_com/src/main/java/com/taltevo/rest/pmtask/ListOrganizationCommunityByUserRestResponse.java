/*
 * Puts a ListOrganizationCommunityByUserResponse on the shared REST response base as its single
 * typed payload.
 */
package com.taltevo.rest.pmtask;

import com.taltevo.rest.RestResponseBase;

public class ListOrganizationCommunityByUserRestResponse extends RestResponseBase {

    private ListOrganizationCommunityByUserResponse response;

    public ListOrganizationCommunityByUserResponse getResponse() {
        return response;
    }
}
