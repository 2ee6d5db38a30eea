/*
 * Read-only settings bundle for lease promotions. It holds five Byte flags, a rent amount unit
 * string, and two lists, one of display names and one of display orders.
 */
package com.taltevo.rest.techpark.expansion;

import java.util.List;

public class LeasePromotionConfigDTO {

    /**
     * Boxed flags, so each one can be null as well as any byte value.
     */
    private Byte rentAmountFlag;
    private Byte renewFlag;
    private Byte areaSearchFlag;
    private Byte consultFlag;
    private Byte issuingLeaseFlag;
    private String rentAmountUnit;
    /**
     * Kept apart from displayOrders; this class neither pairs the two lists by index nor checks
     * that their sizes match.
     */
    private List<String> displayNames;
    private List<Integer> displayOrders;

    public Byte getRentAmountFlag() {
        return rentAmountFlag;
    }

    public Byte getRenewFlag() {
        return renewFlag;
    }

    public Byte getAreaSearchFlag() {
        return areaSearchFlag;
    }

    public Byte getConsultFlag() {
        return consultFlag;
    }

    public Byte getIssuingLeaseFlag() {
        return issuingLeaseFlag;
    }

    public String getRentAmountUnit() {
        return rentAmountUnit;
    }

    public List<String> getDisplayNames() {
        return displayNames;
    }

    public List<Integer> getDisplayOrders() {
        return displayOrders;
    }
}
