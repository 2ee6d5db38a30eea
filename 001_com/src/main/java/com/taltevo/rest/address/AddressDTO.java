/*
 * Read-only address record: an id, the full address text, a building id and name, an apartment
 * name and an area size.
 */
package com.taltevo.rest.address;

public class AddressDTO {

    private Long id;
    private String address;
    private Long buildingId;
    private String buildingName;
    private String apartmentName;
    private Double areaSize;

    public Long getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public Long getBuildingId() {
        return buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getApartmentName() {
        return apartmentName;
    }

    /**
     * A boxed Double, so a missing area reads as null and unboxing it throws NullPointerException.
     */
    public Double getAreaSize() {
        return areaSize;
    }
}
