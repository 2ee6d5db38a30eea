/*
 * Write-only query for the items and attachment settings of one rental site, narrowed by a list of
 * site rule ids.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;

public class FindRentalSiteItemsAndAttachmentsCommand {

    private Long rentalSiteId;
    private List<Long> rentalSiteRuleIds;

    public void setRentalSiteId(Long rentalSiteId) {
        this.rentalSiteId = rentalSiteId;
    }

    public void setRentalSiteRuleIds(List<Long> rentalSiteRuleIds) {
        this.rentalSiteRuleIds = rentalSiteRuleIds;
    }
}
