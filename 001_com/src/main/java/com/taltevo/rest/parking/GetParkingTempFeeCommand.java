/*
 * Write-only input naming an owner by type and id, a parking lot and a plate number; its fields
 * match GetCarLocationCommand field for field.
 */
package com.taltevo.rest.parking;

public class GetParkingTempFeeCommand {

    private String ownerType;
    private Long ownerId;
    private Long parkingLotId;
    private String plateNumber;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }
}
