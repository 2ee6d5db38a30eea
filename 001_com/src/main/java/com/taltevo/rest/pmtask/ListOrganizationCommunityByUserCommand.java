/*
 * Carries a single organization id, set through its setter.
 */
package com.taltevo.rest.pmtask;

public class ListOrganizationCommunityByUserCommand {

    private Long organizationId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
