package com.taltevo.rest.parking;

public class ParkingCardDTO {

    private Byte cardStatus;
    private Long endTime;

    public Byte getCardStatus() {
        return cardStatus;
    }

    public Long getEndTime() {
        return endTime;
    }
}
