/*
 * Request carrying only an organization id, which can be set but not read.
 */
package com.taltevo.rest.organization;

public class GetContactTopDepartmentCommand {

    private Long organizationId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
