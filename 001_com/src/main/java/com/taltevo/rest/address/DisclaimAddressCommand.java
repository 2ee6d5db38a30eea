/*
 * Write-only request holding one address id, stored as given.
 */
package com.taltevo.rest.address;

public class DisclaimAddressCommand {

    private Long addressId;

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }
}
