/*
 * Request carrying a single Long id, written through its only method, setId.
 */
package com.taltevo.rest.rentalv2;

public class GetRentalBillPayInfoCommand {

    private Long id;

    public void setId(Long id) {
        this.id = id;
    }
}
