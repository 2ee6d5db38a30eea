/*
 * Request naming an owner by String type and Long id, both set unchecked through setters.
 */
package com.taltevo.rest.servicehotline;

public class GetHotlineSubjectCommand {
    private String ownerType;
    private Long ownerId;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
