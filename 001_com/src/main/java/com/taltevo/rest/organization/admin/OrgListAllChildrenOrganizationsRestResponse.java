/*
 * Extends RestResponseBase with an OrganizationMenuResponse payload, so the menu is reached as
 * getResponse().getOrganizationMenu().
 */
package com.taltevo.rest.organization.admin;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.OrganizationMenuResponse;

public class OrgListAllChildrenOrganizationsRestResponse extends RestResponseBase {

    private OrganizationMenuResponse response;

    public OrganizationMenuResponse getResponse() {
        return response;
    }
}
