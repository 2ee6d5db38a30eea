/*
 * Collects the input for a car verification request: owner, lot, plate, the plate owner's name and
 * phone, and a request type. It has setters only, so it is built and then passed on whole.
 */
package com.taltevo.rest.parking;

public class RequestCarVerificationCommand {

    private String ownerType;
    private Long ownerId;
    private Long parkingLotId;
    private String plateNumber;
    private String plateOwnerName;
    private String plateOwnerPhone;
    /**
     * ParkingCarVerificationType.fromCode accepts a Byte like this one, and the only code it lists
     * is 1.
     */
    private Byte requestType;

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

    public void setPlateOwnerName(String plateOwnerName) {
        this.plateOwnerName = plateOwnerName;
    }

    public void setPlateOwnerPhone(String plateOwnerPhone) {
        this.plateOwnerPhone = plateOwnerPhone;
    }

    public void setRequestType(Byte requestType) {
        this.requestType = requestType;
    }
}
