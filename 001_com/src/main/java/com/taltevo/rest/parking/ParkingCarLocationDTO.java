/*
 * Reports a car's plate number, its location text, an entry time as a Long and an image URL, all
 * read-only through getters.
 */
package com.taltevo.rest.parking;

public class ParkingCarLocationDTO {

    private String plateNumber;
    private String location;
    private Long entryTime;
    private String carImageUrl;

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getLocation() {
        return location;
    }

    public Long getEntryTime() {
        return entryTime;
    }

    public String getCarImageUrl() {
        return carImageUrl;
    }
}
