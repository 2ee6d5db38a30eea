/*
 * Request that scopes lease issuer buildings by namespace, community and organization ids. It has
 * setters only and carries no paging anchor.
 */
package com.taltevo.rest.techpark.expansion;

public class ListLeaseIssuerBuildingsCommand {

    private Integer namespaceId;
    private Long communityId;
    private Long organizationId;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
