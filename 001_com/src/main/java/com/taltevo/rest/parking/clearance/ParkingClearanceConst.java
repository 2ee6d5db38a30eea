/*
 * Defines one shared long constant; changing it changes every place that reads it.
 */
package com.taltevo.rest.parking.clearance;

public class ParkingClearanceConst {
    public static final long MODULE_ID = 20900L;
}
