/*
 * Pairs a Long id with a name, both exposed only through getters.
 */
package com.taltevo.rest.parking;

public class ParkingInvoiceTypeDTO {

    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
