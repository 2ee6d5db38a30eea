/*
 * Request naming the organization whose tree is wanted; organizationId can only be set.
 */
package com.taltevo.rest.organization;

public class ListAllTreeOrganizationsCommand {

    private Long organizationId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
