/*
 * Write-only input naming an owner by type and id and a parking lot; unlike the plate-based
 * commands it has no plate number.
 */
package com.taltevo.rest.parking;

public class GetFreeSpaceNumCommand {

    private String ownerType;
    private Long ownerId;
    private Long parkingLotId;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }
}
