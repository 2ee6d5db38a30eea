/*
 * One organization address: the address id and text, building and apartment names, and the owning
 * organization id. Because each entry carries its own organizationId, one list can mix addresses
 * from several organizations.
 */
package com.taltevo.rest.organization;

public class OrgAddressDTO {

    private Long addressId;
    private String address;
    private String buildingName;
    private String apartmentName;
    private Long organizationId;

    public Long getAddressId() {
        return addressId;
    }

    public String getAddress() {
        return address;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getApartmentName() {
        return apartmentName;
    }

    public Long getOrganizationId() {
        return organizationId;
    }
}
