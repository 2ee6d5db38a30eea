/*
 * Read-only description of one rentable site: display texts and URLs, a resource type id, byte
 * flags for booking and payment behaviour, Long times for the daily window and rental end, a
 * Double timeStep, and a list of SitePriceRuleDTO entries. rentalType is the only field that can
 * be changed after creation, through its setter.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;

public class RentalSiteDTO {

    private Long rentalSiteId;
    private String siteName;
    private String spec;
    private String address;
    private String introduction;
    private String detailUrl;
    private String coverUrl;
    /**
     * avgPriceStr and each SitePriceRuleDTO.priceStr are Strings rather than numbers, so any
     * arithmetic or numeric comparison on them needs parsing first.
     */
    private String avgPriceStr;
    private String notice;
    private Long resourceTypeId;
    /**
     * rentalType can be converted with RentalType.fromCode, which yields null for null or for
     * codes outside 1 to 5.
     */
    private Byte rentalType;
    private Byte autoAssign;
    private Byte exclusiveFlag;
    private Byte multiTimeInterval;
    private Byte multiUnit;
    /**
     * payMode can be looked up with PayMode.fromCode, where only 1 to 3 are known and anything
     * else yields null.
     */
    private Byte payMode;
    private Byte needPay;
    private Byte unauthVisible;
    private Byte rentalEndTimeFlag;
    private Long rentalEndTime;
    private Long dayBeginTime;
    private Long dayEndTime;
    /**
     * timeStep is a Double, so fractional steps such as 0.5 can be represented.
     */
    private Double timeStep;
    private List<SitePriceRuleDTO> sitePriceRules;

    public Long getRentalSiteId() {
        return rentalSiteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getSpec() {
        return spec;
    }

    public String getAddress() {
        return address;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getAvgPriceStr() {
        return avgPriceStr;
    }

    public String getNotice() {
        return notice;
    }

    public Long getResourceTypeId() {
        return resourceTypeId;
    }

    public Byte getRentalType() {
        return rentalType;
    }

    public void setRentalType(Byte rentalType) {
        this.rentalType = rentalType;
    }

    public Byte getAutoAssign() {
        return autoAssign;
    }

    public Byte getExclusiveFlag() {
        return exclusiveFlag;
    }

    public Byte getMultiTimeInterval() {
        return multiTimeInterval;
    }

    public Byte getMultiUnit() {
        return multiUnit;
    }

    public Byte getPayMode() {
        return payMode;
    }

    public Byte getNeedPay() {
        return needPay;
    }

    public Byte getUnauthVisible() {
        return unauthVisible;
    }

    public Byte getRentalEndTimeFlag() {
        return rentalEndTimeFlag;
    }

    public Long getRentalEndTime() {
        return rentalEndTime;
    }

    public Long getDayBeginTime() {
        return dayBeginTime;
    }

    public Long getDayEndTime() {
        return dayEndTime;
    }

    public Double getTimeStep() {
        return timeStep;
    }

    public List<SitePriceRuleDTO> getSitePriceRules() {
        return sitePriceRules;
    }
}
