/*
 * Pairs a building name with an apartment name, both read-only.
 */
package com.taltevo.rest.contract;

public class BuildingApartmentDTO {

    private String buildingName;
    private String apartmentName;

    public String getBuildingName() {
        return buildingName;
    }

    public String getApartmentName() {
        return apartmentName;
    }
}
