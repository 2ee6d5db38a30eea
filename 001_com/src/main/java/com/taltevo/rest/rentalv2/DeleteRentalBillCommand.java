/*
 * Delete request naming the target bill by its id.
 */
package com.taltevo.rest.rentalv2;

public class DeleteRentalBillCommand {

    private Long rentalBillId;

    public void setRentalBillId(Long rentalBillId) {
        this.rentalBillId = rentalBillId;
    }
}
