/*
 * Input naming an owner by type and id, a parking lot and a plate number, plus a lock status byte
 * that can be both set and read.
 */
package com.taltevo.rest.parking;

public class LockParkingCarCommand {

    private String ownerType;
    private Long ownerId;
    private Long parkingLotId;
    private String plateNumber;
    /**
     * lockStatus is the only field with a getter, and as a Byte it reads as null until it is set.
     */
    private Byte lockStatus;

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

    public void setLockStatus(Byte lockStatus) {
        this.lockStatus = lockStatus;
    }

    public Byte getLockStatus() {
        return lockStatus;
    }
}
