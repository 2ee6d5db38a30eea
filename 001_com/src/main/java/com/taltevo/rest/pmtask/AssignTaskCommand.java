/*
 * Names a task by id and a target id within an owner and organization, and is filled only through
 * setters.
 */
package com.taltevo.rest.pmtask;

public class AssignTaskCommand {

    private Long ownerId;
    private String ownerType;
    private Long organizationId;
    /**
     * id and targetId are both Long, so swapping the two setter calls still compiles.
     */
    private Long id;
    private Long targetId;

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }
}
