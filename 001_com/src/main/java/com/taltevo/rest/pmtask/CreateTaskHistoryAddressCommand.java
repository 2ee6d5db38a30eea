/*
 * Records an address and a building name for an owner, built through setters and handed on in one
 * piece.
 */
package com.taltevo.rest.pmtask;

public class CreateTaskHistoryAddressCommand {

    private Long ownerId;
    private String ownerType;
    /**
     * address and buildingName are independent strings, and neither is derived from the other.
     */
    private String address;
    private String buildingName;

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }
}
