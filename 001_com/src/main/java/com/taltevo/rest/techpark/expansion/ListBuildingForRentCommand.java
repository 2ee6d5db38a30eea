/*
 * Query for listing buildings for rent. It is scoped by namespace, community, organization and
 * user ids, filtered by area and amount ranges, rent type and status, and paged through
 * pageAnchor. Every field can be set, but pageAnchor is the only one that can be read back here.
 */
package com.taltevo.rest.techpark.expansion;

import java.math.BigDecimal;

public class ListBuildingForRentCommand {

    private Integer namespaceId;
    private Long communityId;
    private Long organizationId;
    private Long userId;
    /**
     * BigDecimal bounds keep exact decimal values. Start and end are set independently, and
     * nothing here checks that start does not exceed end or that both are present.
     */
    private BigDecimal startRentArea;
    private BigDecimal endRentArea;
    private BigDecimal startRentAmount;
    private BigDecimal endRentAmount;
    private String rentType;
    private Byte status;
    /**
     * Paging cursor with both a getter and a setter, unlike the filter fields, so code here can
     * read it and replace it between pages.
     */
    private Long pageAnchor;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setStartRentArea(BigDecimal startRentArea) {
        this.startRentArea = startRentArea;
    }

    public void setEndRentArea(BigDecimal endRentArea) {
        this.endRentArea = endRentArea;
    }

    public void setStartRentAmount(BigDecimal startRentAmount) {
        this.startRentAmount = startRentAmount;
    }

    public void setEndRentAmount(BigDecimal endRentAmount) {
        this.endRentAmount = endRentAmount;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
