/*
 * Groups per-number rule lists under one Long rentalDate, with one RentalSiteNumberRuleDTO per
 * entry in siteNumbers.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;

public class RentalSiteNumberDayRulesDTO {

    private Long rentalDate;
    private List<RentalSiteNumberRuleDTO> siteNumbers;

    public Long getRentalDate() {
        return rentalDate;
    }

    public List<RentalSiteNumberRuleDTO> getSiteNumbers() {
        return siteNumbers;
    }
}
