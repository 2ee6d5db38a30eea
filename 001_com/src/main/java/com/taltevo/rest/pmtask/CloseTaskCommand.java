/*
 * Identifies a task to close by id within an owner and organization, with a text content field;
 * every field is write-only through setters.
 */
package com.taltevo.rest.pmtask;

public class CloseTaskCommand {

    private Long organizationId;
    private String ownerType;
    private Long ownerId;
    private Long id;
    private String content;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
