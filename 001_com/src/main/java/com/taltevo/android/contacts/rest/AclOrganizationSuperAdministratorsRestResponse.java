/*
 * Holds a reply whose payload is a list of organization contacts, read with getResponse and filled
 * with setResponse. ListOrganizationSuperAdministratorsRequest names this class as its response
 * type, and the list is null until setResponse runs.
 */
package com.taltevo.android.contacts.rest;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.OrganizationContactDTO;

import java.util.List;

public class AclOrganizationSuperAdministratorsRestResponse extends RestResponseBase {
    private static final String TAG = AclOrganizationSuperAdministratorsRestResponse.class.getSimpleName();
    private List<OrganizationContactDTO> response;

    public AclOrganizationSuperAdministratorsRestResponse() {
        super();
    }

    public List<OrganizationContactDTO> getResponse() {
        return response;
    }

    public void setResponse(List<OrganizationContactDTO> response) {
        this.response = response;
    }
}
