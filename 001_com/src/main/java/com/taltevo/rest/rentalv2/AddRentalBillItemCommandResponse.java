/*
 * Read-only result of adding items to a bill, carrying order details (type, name, description,
 * amount, number), signing fields (signature, app key, timestamp, random number) and a flow case
 * URL.
 */
package com.taltevo.rest.rentalv2;

import java.math.BigDecimal;

public class AddRentalBillItemCommandResponse {

    private String orderType;
    private String name;
    private String description;
    /**
     * BigDecimal keeps the amount exact; compare with compareTo, since equals also checks scale,
     * so 1.0 and 1.00 are not equal.
     */
    private BigDecimal amount;
    private String orderNo;
    private String signature;
    private String appKey;
    private Long timestamp;
    private Integer randomNum;
    private String flowCaseUrl;

    public String getOrderType() {
        return orderType;
    }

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

    public String getFlowCaseUrl() {
        return flowCaseUrl;
    }
}
