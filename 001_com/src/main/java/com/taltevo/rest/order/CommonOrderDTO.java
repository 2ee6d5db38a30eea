/*
 * Order payload with a type, subject, body, total fee and order number, plus signing data:
 * signature, app key, timestamp and random number. Every field is read-only.
 */
package com.taltevo.rest.order;

import java.math.BigDecimal;

public class CommonOrderDTO {

    private String orderType;
    private String subject;
    private String body;
    /**
     * BigDecimal keeps the fee exact and avoids binary rounding; for example, 0.1 plus 0.2 stays
     * 0.3.
     */
    private BigDecimal totalFee;
    private String orderNo;
    private String signature;
    private String appKey;
    private Long timestamp;
    private Integer randomNum;

    public String getOrderType() {
        return orderType;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public BigDecimal getTotalFee() {
        return totalFee;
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
