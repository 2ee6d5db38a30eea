/*
 * Wraps a single OrganizationDTO as the organization menu, readable through its one getter.
 */
package com.taltevo.rest.organization;

public class OrganizationMenuResponse {

    private OrganizationDTO organizationMenu;

    public OrganizationDTO getOrganizationMenu() {
        return organizationMenu;
    }
}
