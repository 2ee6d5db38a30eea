/*
 * Write-only query for a rental site's week view: rental type, site id, rule date as a Long and a
 * scene token.
 */
package com.taltevo.rest.rentalv2;

public class FindRentalSiteWeekStatusCommand {

    private Byte rentalType;
    private Long siteId;
    private Long ruleDate;
    private String sceneToken;

    public void setRentalType(Byte rentalType) {
        this.rentalType = rentalType;
    }

    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }

    public void setRuleDate(Long ruleDate) {
        this.ruleDate = ruleDate;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }
}
