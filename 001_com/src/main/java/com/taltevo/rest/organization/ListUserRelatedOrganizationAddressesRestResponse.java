/*
 * RestResponseBase subtype carrying a bare OrgAddressDTO list, the same payload type as
 * ListOrganizationAddressesRestResponse.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class ListUserRelatedOrganizationAddressesRestResponse extends RestResponseBase {

    private List<OrgAddressDTO> response;

    public List<OrgAddressDTO> getResponse() {
        return response;
    }
}
