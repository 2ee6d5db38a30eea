/*
 * Query for listing enterprise application entries by namespace, community and lease issuer, paged
 * through pageAnchor.
 */
package com.taltevo.rest.techpark.expansion;

public class ListEnterpriseApplyEntryCommand {

    private Integer namespaceId;
    private Long communityId;
    private Long leaseIssuerId;
    /**
     * The only readable field: its getter and setter let the paging cursor be read and replaced
     * between requests.
     */
    private Long pageAnchor;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setLeaseIssuerId(Long leaseIssuerId) {
        this.leaseIssuerId = leaseIssuerId;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
