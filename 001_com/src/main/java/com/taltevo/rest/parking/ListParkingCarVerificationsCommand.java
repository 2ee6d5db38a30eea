/*
 * Write-only query input: owner type and id, parking lot, a Long page anchor and a request status
 * byte.
 */
package com.taltevo.rest.parking;

public class ListParkingCarVerificationsCommand {

    private String ownerType;
    private Long ownerId;
    private Long parkingLotId;
    private Long pageAnchor;
    /**
     * A raw Byte code; ParkingCarVerificationStatus.fromCode maps codes 1 to 3 to constants and
     * gives null for any other code.
     */
    private Byte requestStatus;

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

    public void setRequestStatus(Byte requestStatus) {
        this.requestStatus = requestStatus;
    }
}
