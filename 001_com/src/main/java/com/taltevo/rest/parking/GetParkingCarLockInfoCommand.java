/*
 * Query input naming an owner by type and id, a parking lot, a plate number and an organization
 * id.
 */
package com.taltevo.rest.parking;

public class GetParkingCarLockInfoCommand {

    private String ownerType;
    private Long ownerId;
    private Long parkingLotId;
    private String plateNumber;
    private Long organizationId;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    /**
     * plateNumber is the only field with a getter, so it is the only value that can be read back
     * from this object.
     */
    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
