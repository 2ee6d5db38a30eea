/*
 * Paged query for rental bills filtered by resource type and a byte bill status.
 */
package com.taltevo.rest.rentalv2;

public class FindRentalBillsCommand {

    private Long resourceTypeId;
    private Long pageAnchor;
    private Byte billStatus;

    public void setResourceTypeId(Long resourceTypeId) {
        this.resourceTypeId = resourceTypeId;
    }

    /**
     * Only the anchor has a getter; resource type and status are write-only.
     */
    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setBillStatus(Byte billStatus) {
        this.billStatus = billStatus;
    }
}
