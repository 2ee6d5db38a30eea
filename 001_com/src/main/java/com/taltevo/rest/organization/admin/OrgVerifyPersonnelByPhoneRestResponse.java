/*
 * Extends RestResponseBase with one OrganizationMemberDTO payload, so member fields are reached
 * through getResponse().
 */
package com.taltevo.rest.organization.admin;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.OrganizationMemberDTO;

public class OrgVerifyPersonnelByPhoneRestResponse extends RestResponseBase {

    private OrganizationMemberDTO response;

    public OrganizationMemberDTO getResponse() {
        return response;
    }
}
