/*
 * Write-only input holding a bill id, a description and an amount as BigDecimal, which keeps
 * decimal money values exact.
 */
package com.taltevo.rest.organization.pm;

import java.math.BigDecimal;

public class CreatePmBillOrderCommand {

    private BigDecimal amount;
    private Long billId;
    private String description;

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setBillId(Long billId) {
        this.billId = billId;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
