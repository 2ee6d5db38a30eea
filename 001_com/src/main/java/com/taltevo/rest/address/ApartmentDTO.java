/*
 * Read-only apartment entry with an address id, two name fields and a livingStatus Byte;
 * ListApartmentByBuildingNameCommandResponse holds lists of these.
 */
package com.taltevo.rest.address;

public class ApartmentDTO {

    private Long addressId;
    private String name;
    private String apartmentName;
    private Byte livingStatus;

    public Long getAddressId() {
        return addressId;
    }

    public String getName() {
        return name;
    }

    public String getApartmentName() {
        return apartmentName;
    }

    public Byte getLivingStatus() {
        return livingStatus;
    }
}
