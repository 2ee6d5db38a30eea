/*
 * Pairs an id with a name, both read-only through getters.
 */
package com.taltevo.rest.parking;

public class ParkingCarSerieDTO {

    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
