/*
 * Write-only query input of owner type and id, parking lot id and a Long page anchor, the same
 * paging field that the card request and verification listing commands carry.
 */
package com.taltevo.rest.parking;

public class ListParkingRechargeOrdersCommand {

    private String ownerType;
    private Long ownerId;
    private Long parkingLotId;
    private Long pageAnchor;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
