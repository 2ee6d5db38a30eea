/*
 * RestResponseBase subtype whose payload is a bare list of OrganizationDTO, readable through
 * getResponse.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class ListOrganizationsByEmailRestResponse extends RestResponseBase {

    private List<OrganizationDTO> response;

    public List<OrganizationDTO> getResponse() {
        return response;
    }
}
