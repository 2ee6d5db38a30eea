/*
 * Read-only month view result: a list of day rules for the site plus a discount type byte and full
 * and cut prices as BigDecimal.
 */
package com.taltevo.rest.rentalv2;

import java.math.BigDecimal;
import java.util.List;

public class FindRentalSiteMonthStatusCommandResponse {

    private List<RentalSiteDayRulesDTO> siteDays;
    private Byte discountType;
    private BigDecimal fullPrice;
    private BigDecimal cutPrice;

    public List<RentalSiteDayRulesDTO> getSiteDays() {
        return siteDays;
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
