package com.taltevo.rest.parking;

public class ParkingCarLockInfoDTO {

    private String plateNumber;
    private Byte carVerificationFlag;
    private String flowCaseUrl;

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public Byte getCarVerificationFlag() {
        return carVerificationFlag;
    }

    public String getFlowCaseUrl() {
        return flowCaseUrl;
    }
}
