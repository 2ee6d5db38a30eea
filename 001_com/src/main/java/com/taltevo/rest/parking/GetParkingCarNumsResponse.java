/*
 * Holds one car count as an Integer, which is null until a value is stored.
 */
package com.taltevo.rest.parking;

public class GetParkingCarNumsResponse {

    private Integer carNum;

    public Integer getCarNum() {
        return carNum;
    }
}
