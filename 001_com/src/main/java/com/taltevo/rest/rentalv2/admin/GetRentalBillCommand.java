/*
 * Request holding one Long billId, written only through setBillId.
 */
package com.taltevo.rest.rentalv2.admin;

public class GetRentalBillCommand {

    private Long billId;

    public void setBillId(Long billId) {
        this.billId = billId;
    }
}
