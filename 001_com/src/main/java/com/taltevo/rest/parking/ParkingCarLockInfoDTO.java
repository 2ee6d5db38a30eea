/*
 * Describes a car's lock state: plate number, a verification flag byte, a flow case URL, the
 * parking lot id, a lock status byte and an entry time.
 */
package com.taltevo.rest.parking;

public class ParkingCarLockInfoDTO {

    private String plateNumber;
    private Byte carVerificationFlag;
    private String flowCaseUrl;
    private Long parkingLotId;
    private Byte lockStatus;
    private Long entryTime;

    public String getPlateNumber() {
        return plateNumber;
    }

    /**
     * plateNumber is the only field with a setter; the other fields are read-only in this class.
     */
    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public Byte getCarVerificationFlag() {
        return carVerificationFlag;
    }

    public String getFlowCaseUrl() {
        return flowCaseUrl;
    }

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public Byte getLockStatus() {
        return lockStatus;
    }

    public Long getEntryTime() {
        return entryTime;
    }
}
