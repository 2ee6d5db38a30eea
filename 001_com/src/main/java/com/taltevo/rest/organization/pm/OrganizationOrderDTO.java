/*
 * Describes one order: a name, a description and a BigDecimal amount, an order number, and a
 * signature sent with an app key, a timestamp and a random number.
 */
package com.taltevo.rest.organization.pm;

import java.math.BigDecimal;

public class OrganizationOrderDTO {

    private String name;
    private String description;
    private BigDecimal amount;
    private String orderNo;
    private String signature;
    private String appKey;
    /**
     * Held as a Long number, unlike the java.sql.Timestamp fields of OrganizationTaskDTO.
     */
    private Long timestamp;
    private Integer randomNum;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getSignature() {
        return signature;
    }

    public String getAppKey() {
        return appKey;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Integer getRandomNum() {
        return randomNum;
    }
}
