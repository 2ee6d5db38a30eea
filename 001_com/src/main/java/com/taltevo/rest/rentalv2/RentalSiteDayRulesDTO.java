/*
 * Groups RentalSiteRulesDTO entries under one Long rentalDate; the getter returns the stored list
 * itself.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;

public class RentalSiteDayRulesDTO {

    private Long rentalDate;
    private List<RentalSiteRulesDTO> siteRules;

    public Long getRentalDate() {
        return rentalDate;
    }

    public List<RentalSiteRulesDTO> getSiteRules() {
        return siteRules;
    }
}
