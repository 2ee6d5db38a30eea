package com.taltevo.android.vendor.modual.propertyrepairflow.model;

/**
 * A picked service address, posted over EventBus. type 1 is for the task form, 2 for the contact
 * picker; refresh asks the receiver to reload its addresses, create marks a new history address.
 */
public class EventAddressData {
    private int type;
    private String address;
    private Long addressId;
    private String extra;
    private boolean refresh;
    private boolean create;
    private boolean newAddress;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isCreate() {
        return create;
    }

    public void setCreate(boolean create) {
        this.create = create;
    }

    public boolean isNewAddress() {
        return newAddress;
    }

    public void setNewAddress(boolean newAddress) {
        this.newAddress = newAddress;
    }
}
