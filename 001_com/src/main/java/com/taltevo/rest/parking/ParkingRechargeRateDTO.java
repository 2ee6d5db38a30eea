/*
 * Describes one recharge rate: a token, a name, a month count and a price, all read through
 * getters.
 */
package com.taltevo.rest.parking;

import java.math.BigDecimal;

public class ParkingRechargeRateDTO {

    private String rateToken;
    private String rateName;
    private Integer monthCount;
    /**
     * BigDecimal keeps the amount exact, but its equals also compares scale, so use compareTo to
     * check values.
     */
    private BigDecimal price;

    public String getRateToken() {
        return rateToken;
    }

    public String getRateName() {
        return rateName;
    }

    public Integer getMonthCount() {
        return monthCount;
    }

    public BigDecimal getPrice() {
        return price;
    }
}
