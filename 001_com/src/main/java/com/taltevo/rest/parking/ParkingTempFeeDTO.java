/*
 * Describes a temporary parking fee for one plate: entry and pay times, parking and delay
 * durations, two prices and an order token, all read-only.
 */
package com.taltevo.rest.parking;

import java.math.BigDecimal;

public class ParkingTempFeeDTO {

    private String plateNumber;
    private Long entryTime;
    /**
     * Times are Longs and durations are Integers; the class applies no unit or conversion to
     * either.
     */
    private Long payTime;
    private Integer parkingTime;
    private Integer delayTime;
    /**
     * Both prices are BigDecimal, so compare them with compareTo; equals would call 10.0 and 10.00
     * unequal.
     */
    private BigDecimal price;
    private BigDecimal originalPrice;
    private String orderToken;

    public String getPlateNumber() {
        return plateNumber;
    }

    public Long getEntryTime() {
        return entryTime;
    }

    public Long getPayTime() {
        return payTime;
    }

    public Integer getParkingTime() {
        return parkingTime;
    }

    public Integer getDelayTime() {
        return delayTime;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getOriginalPrice() {
        return originalPrice;
    }

    public String getOrderToken() {
        return orderToken;
    }
}
