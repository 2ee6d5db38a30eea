/*
 * Describes one plate verification: the plate, its owner's name and phone, a status byte and a
 * flow case URL, all read-only.
 */
package com.taltevo.rest.parking;

public class ParkingCarVerificationDTO {

    private String plateNumber;
    private String plateOwnerName;
    private String plateOwnerPhone;
    /**
     * A raw Byte; ParkingCarVerificationStatus.fromCode maps it to a constant.
     */
    private Byte status;
    private String flowCaseUrl;

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getPlateOwnerName() {
        return plateOwnerName;
    }

    public String getPlateOwnerPhone() {
        return plateOwnerPhone;
    }

    public Byte getStatus() {
        return status;
    }

    public String getFlowCaseUrl() {
        return flowCaseUrl;
    }
}
