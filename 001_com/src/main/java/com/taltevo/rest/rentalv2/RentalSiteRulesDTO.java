/*
 * Read-only rule for one slot: Long date and begin and end times, amorpm, site number, status and
 * exclusive flags, a Double counts, and two BigDecimal prices.
 */
package com.taltevo.rest.rentalv2;

import java.math.BigDecimal;

public class RentalSiteRulesDTO {

    private Long id;
    private Long ruleDate;
    private Long beginTime;
    private Long endTime;
    private Byte amorpm;
    private String siteNumber;
    /**
     * status can be mapped with SiteRuleStatus.fromCode, which returns null for null or for codes
     * outside 1 to 4.
     */
    private Byte status;
    private Byte exclusiveFlag;
    private Double counts;
    /**
     * price and originalPrice are BigDecimal, so compare them with compareTo; equals treats 5.0
     * and 5.00 as different.
     */
    private BigDecimal price;
    private BigDecimal originalPrice;

    public Long getId() {
        return id;
    }

    public Long getRuleDate() {
        return ruleDate;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Byte getAmorpm() {
        return amorpm;
    }

    public String getSiteNumber() {
        return siteNumber;
    }

    public Byte getStatus() {
        return status;
    }

    public Byte getExclusiveFlag() {
        return exclusiveFlag;
    }

    public Double getCounts() {
        return counts;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getOriginalPrice() {
        return originalPrice;
    }
}
