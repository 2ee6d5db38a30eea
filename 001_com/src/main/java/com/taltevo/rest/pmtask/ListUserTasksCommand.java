/*
 * Requests a page of tasks for an organization and owner, filtered by a Byte status and positioned
 * by a Long page anchor; ListUserTasksResponse returns a Long nextPageAnchor of the same type.
 */
package com.taltevo.rest.pmtask;

public class ListUserTasksCommand {

    private Long organizationId;
    private Long ownerId;
    private String ownerType;
    private Byte status;
    private Long pageAnchor;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
