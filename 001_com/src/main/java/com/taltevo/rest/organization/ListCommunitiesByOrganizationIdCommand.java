/*
 * Request listing the communities for one organization id, which is set but never read.
 */
package com.taltevo.rest.organization;

public class ListCommunitiesByOrganizationIdCommand {

    private Long organizationId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
