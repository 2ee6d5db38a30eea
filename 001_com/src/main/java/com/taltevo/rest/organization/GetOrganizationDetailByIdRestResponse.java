/*
 * RestResponseBase subtype carrying an OrganizationDetailDTO payload, exposed through getResponse
 * with no setter.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;

public class GetOrganizationDetailByIdRestResponse extends RestResponseBase {

    private OrganizationDetailDTO response;

    public OrganizationDetailDTO getResponse() {
        return response;
    }
}
