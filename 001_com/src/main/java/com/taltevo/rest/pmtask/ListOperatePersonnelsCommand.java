/*
 * Requests the personnel list for an organization and owner, filtered by a Byte operate type, with
 * each field set through its own setter.
 */
package com.taltevo.rest.pmtask;

public class ListOperatePersonnelsCommand {

    private Long organizationId;
    private String ownerType;
    private Long ownerId;
    private Byte operateType;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setOperateType(Byte operateType) {
        this.operateType = operateType;
    }
}
