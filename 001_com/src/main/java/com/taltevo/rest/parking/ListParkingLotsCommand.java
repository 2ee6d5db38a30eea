/*
 * Write-only input that names only an owner by type and id, with no parking lot id.
 */
package com.taltevo.rest.parking;

public class ListParkingLotsCommand {

    private String ownerType;
    private Long ownerId;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
