/*
 * RestResponseBase subtype wrapping the contact list response; callers reach the members through
 * getResponse().getMembers().
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

public class ListOrganizationContactsRestResponse extends RestResponseBase {

    private ListOrganizationContactCommandResponse response;

    public ListOrganizationContactCommandResponse getResponse() {
        return response;
    }
}
