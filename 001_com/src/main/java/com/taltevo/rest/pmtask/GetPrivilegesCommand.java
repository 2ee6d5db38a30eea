/*
 * Scopes a privilege lookup by organization id and community id, both set through setters.
 */
package com.taltevo.rest.pmtask;

public class GetPrivilegesCommand {

    private Long organizationId;
    private Long communityId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }
}
