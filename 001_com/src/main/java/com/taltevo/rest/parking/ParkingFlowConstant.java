/*
 * Holds a single shared Long constant; every reader sees the same fixed value.
 */
package com.taltevo.rest.parking;

public class ParkingFlowConstant {
    public static final Long PARKING_RECHARGE_MODULE = 40800L;
}
