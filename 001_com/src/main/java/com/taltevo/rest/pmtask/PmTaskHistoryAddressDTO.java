/*
 * Read-only holder pairing a record id with an address string and a building name, exposed through
 * getters with no setters.
 */
package com.taltevo.rest.pmtask;

public class PmTaskHistoryAddressDTO {

    private Long id;
    private String address;
    private String buildingName;

    public Long getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getBuildingName() {
        return buildingName;
    }
}
