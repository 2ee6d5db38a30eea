/*
 * RestResponseBase subtype wrapping ListCommunitiesByOrganizationIdCommandResponse, so callers
 * reach the list through getResponse().getCommunities(), checking getResponse() for null first.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

public class ListCommunitiesByOrganizationIdRestResponse extends RestResponseBase {

    private ListCommunitiesByOrganizationIdCommandResponse response;

    public ListCommunitiesByOrganizationIdCommandResponse getResponse() {
        return response;
    }
}
