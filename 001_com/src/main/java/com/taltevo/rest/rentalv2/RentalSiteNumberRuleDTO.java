/*
 * Ties a String siteNumber to its RentalSiteRulesDTO list; each of those rules also carries its
 * own siteNumber field.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;

public class RentalSiteNumberRuleDTO {

    private String siteNumber;
    private List<RentalSiteRulesDTO> siteRules;

    public String getSiteNumber() {
        return siteNumber;
    }

    public List<RentalSiteRulesDTO> getSiteRules() {
        return siteRules;
    }
}
