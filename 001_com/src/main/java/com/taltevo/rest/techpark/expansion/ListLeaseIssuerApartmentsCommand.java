/*
 * Request that scopes a list of lease issuer apartments by namespace, community, organization and
 * building ids. Each id is set through a setter, and this class has no getters.
 */
package com.taltevo.rest.techpark.expansion;

public class ListLeaseIssuerApartmentsCommand {

    private Integer namespaceId;
    private Long communityId;
    private Long organizationId;
    private Long buildingId;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setBuildingId(Long buildingId) {
        this.buildingId = buildingId;
    }
}
