/*
 * Asks for the service alliance categories under one parent id, scoped by owner type and owner id,
 * each set through its own setter.
 */
package com.taltevo.rest.yellowPage;

public class ListServiceAllianceCategoriesCommand {

    private Long parentId;
    private String ownerType;
    private Long ownerId;

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
