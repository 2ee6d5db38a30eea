/*
 * Holds one selectable address row: the address text, its boxed id, the organization id and a
 * building name, plus a mutable choosen flag that marks the selected row.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.model;

/**
 * An address row of ChooseAddressActivity.
 */
public class AddressCheck {
    private String address;
    /**
     * Boxed Long, so it can be null; unboxing it into a long without a check would throw a
     * NullPointerException.
     */
    private Long addressId;
    private String buildingName;
    private Long organizationId;
    private boolean choosen;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public boolean isChoosen() {
        return choosen;
    }

    public void setChoosen(boolean choosen) {
        this.choosen = choosen;
    }
}
