/*
 * Describes one bill: its id, name and description, start, end and pay dates as Long values, three
 * BigDecimal amounts and a list of payment transactions.
 */
package com.taltevo.rest.organization.pm;

import com.taltevo.rest.family.FamilyBillingTransactionDTO;

import java.math.BigDecimal;
import java.util.List;

public class PmBillsDTO {

    private Long id;
    private String name;
    private String description;
    /**
     * These dates are plain Long numbers rather than date objects, and nothing here fixes their
     * unit.
     */
    private Long startDate;
    private Long endDate;
    private Long payDate;
    /**
     * The due, owed and waiting amounts are held separately; nothing in this class computes one
     * from the others.
     */
    private BigDecimal dueAmount;
    private BigDecimal oweAmount;
    private BigDecimal waitPayAmount;
    private List<FamilyBillingTransactionDTO> payList;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Long getStartDate() {
        return startDate;
    }

    public Long getEndDate() {
        return endDate;
    }

    public Long getPayDate() {
        return payDate;
    }

    public BigDecimal getDueAmount() {
        return dueAmount;
    }

    public BigDecimal getOweAmount() {
        return oweAmount;
    }

    public BigDecimal getWaitPayAmount() {
        return waitPayAmount;
    }

    public List<FamilyBillingTransactionDTO> getPayList() {
        return payList;
    }
}
