/*
 * Describes one recharge order by plate, rate name, price and creation time, exposed through
 * getters only.
 */
package com.taltevo.rest.parking;

import java.math.BigDecimal;

public class ParkingRechargeOrderDTO {

    private String plateNumber;
    private String rateName;
    /**
     * Compare BigDecimal amounts with compareTo, because equals treats 5.0 and 5.00 as different.
     */
    private BigDecimal price;
    private Long createTime;

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getRateName() {
        return rateName;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public Long getCreateTime() {
        return createTime;
    }
}
