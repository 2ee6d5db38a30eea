/*
 * One billing transaction: a createTime stored as a nullable Long and a charge amount stored as an
 * exact BigDecimal.
 */
package com.taltevo.rest.family;

import java.math.BigDecimal;

public class FamilyBillingTransactionDTO {

    private Long createTime;
    private BigDecimal chargeAmount;

    public Long getCreateTime() {
        return createTime;
    }

    public BigDecimal getChargeAmount() {
        return chargeAmount;
    }
}
