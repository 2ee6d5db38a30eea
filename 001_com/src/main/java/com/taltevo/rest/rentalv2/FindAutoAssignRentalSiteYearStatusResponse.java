/*
 * Read-only year view result with the same shape as the month one: day rules per site number, site
 * names, and discount type with full and cut prices.
 */
package com.taltevo.rest.rentalv2;

import java.math.BigDecimal;
import java.util.List;

public class FindAutoAssignRentalSiteYearStatusResponse {

    private List<RentalSiteNumberDayRulesDTO> siteDays;
    private List<String> siteNames;
    private Byte discountType;
    private BigDecimal fullPrice;
    private BigDecimal cutPrice;

    public List<RentalSiteNumberDayRulesDTO> getSiteDays() {
        return siteDays;
    }

    public List<String> getSiteNames() {
        return siteNames;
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
