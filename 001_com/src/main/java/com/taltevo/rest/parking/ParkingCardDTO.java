/*
 * Holds one parking card's status, end time, lot, plate and owner contact. Only the lot id and
 * plate number have setters; the other fields are read through getters.
 */
package com.taltevo.rest.parking;

public class ParkingCardDTO {

    /**
     * ParkingCardStatus.fromCode takes this Byte directly. It maps 1 to 3 onto its constants, and
     * turns anything else, or null, into null.
     */
    private Byte cardStatus;
    private Long endTime;
    private Long parkingLotId;
    private String plateNumber;
    private String plateOwnerName;
    private String plateOwnerPhone;
    private String cardNumber;

    public Byte getCardStatus() {
        return cardStatus;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getPlateOwnerName() {
        return plateOwnerName;
    }

    public String getPlateOwnerPhone() {
        return plateOwnerPhone;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
