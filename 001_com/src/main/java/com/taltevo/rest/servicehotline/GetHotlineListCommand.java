/*
 * Request naming an owner by String type and Long id, plus a Byte serviceType; each setter stores
 * its argument unchecked.
 */
package com.taltevo.rest.servicehotline;

public class GetHotlineListCommand {
    private String ownerType;
    private Long ownerId;
    private Byte serviceType;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setServiceType(Byte serviceType) {
        this.serviceType = serviceType;
    }
}
