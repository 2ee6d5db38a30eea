/*
 * Write-only query input: a family id, a community id, a bill date given as text, and paging
 * values.
 */
package com.taltevo.rest.organization.pm;

public class ListFamilyBillsAndPaysByFamilyIdCommand {

    private Long familyId;
    private Long communityId;
    private String billDate;
    /**
     * Page size is an Integer while the offset is a Long, and both stay null unless they are set.
     */
    private Integer pageSize;
    private Long pageOffset;

    public void setFamilyId(Long familyId) {
        this.familyId = familyId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageOffset(Long pageOffset) {
        this.pageOffset = pageOffset;
    }
}
