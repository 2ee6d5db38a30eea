/*
 * Pairs an address id with its address text, both read-only through getters.
 */
package com.taltevo.rest.organization.pm;

public class OrganizationOwnerAddressDTO {

    private Long addressId;
    private String address;

    public Long getAddressId() {
        return addressId;
    }

    public String getAddress() {
        return address;
    }
}
