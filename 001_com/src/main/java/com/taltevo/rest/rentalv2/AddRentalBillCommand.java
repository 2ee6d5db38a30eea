/*
 * Request to create a rental bill for one site on one date, carrying the chosen rules, a scene
 * token and a byte rental type; every field is write-only.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;

public class AddRentalBillCommand {

    private Long rentalSiteId;
    /**
     * Plain Long with no range or unit check here.
     */
    private Long rentalDate;
    private List<RentalBillRuleDTO> rules;
    private String sceneToken;
    private Byte rentalType;

    public void setRentalSiteId(Long rentalSiteId) {
        this.rentalSiteId = rentalSiteId;
    }

    public void setRentalDate(Long rentalDate) {
        this.rentalDate = rentalDate;
    }

    public void setRules(List<RentalBillRuleDTO> rules) {
        this.rules = rules;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public void setRentalType(Byte rentalType) {
        this.rentalType = rentalType;
    }
}
