/*
 * Mutable pair of a rule id and a Double rentalCount; the setters store values unchecked, so null
 * or negative counts pass through.
 */
package com.taltevo.rest.rentalv2;

public class RentalBillRuleDTO {

    private Long ruleId;
    private Double rentalCount;

    public Long getRuleId() {
        return ruleId;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
    }

    public Double getRentalCount() {
        return rentalCount;
    }

    public void setRentalCount(Double rentalCount) {
        this.rentalCount = rentalCount;
    }
}
