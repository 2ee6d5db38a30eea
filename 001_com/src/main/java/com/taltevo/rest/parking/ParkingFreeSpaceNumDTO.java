/*
 * Wraps one Integer count behind a getter, which returns null when the count is unset.
 */
package com.taltevo.rest.parking;

public class ParkingFreeSpaceNumDTO {

    private Integer freeSpaceNum;

    public Integer getFreeSpaceNum() {
        return freeSpaceNum;
    }
}
