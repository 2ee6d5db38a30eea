/*
 * Read-only week view result holding day rules for the site, a list of day times as Longs, and
 * discount settings.
 */
package com.taltevo.rest.rentalv2;

import java.math.BigDecimal;
import java.util.List;

public class FindRentalSiteWeekStatusCommandResponse {

    private List<RentalSiteDayRulesDTO> siteDays;
    /**
     * Kept separate from siteDays; nothing here ties one list's order to the other.
     */
    private List<Long> dayTimes;
    private Byte discountType;
    private BigDecimal fullPrice;
    private BigDecimal cutPrice;

    public List<RentalSiteDayRulesDTO> getSiteDays() {
        return siteDays;
    }

    public List<Long> getDayTimes() {
        return dayTimes;
    }

    public Byte getDiscountType() {
        return discountType;
    }

    public BigDecimal getFullPrice() {
        return fullPrice;
    }

    public BigDecimal getCutPrice() {
        return cutPrice;
    }
}
