/*
 * Selects one task by id within an owner type and owner id, using setters only.
 */
package com.taltevo.rest.pmtask;

public class GetTaskDetailCommand {

    private String ownerType;
    private Long ownerId;
    private Long id;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
