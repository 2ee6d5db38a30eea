/*
 * Identifies a task to complete by id within an owner and organization, carrying text content and
 * an attachment list, all set through setters.
 */
package com.taltevo.rest.pmtask;

import java.util.List;

public class CompleteTaskCommand {

    private String ownerType;
    private Long organizationId;
    private Long ownerId;
    private Long id;
    private String content;
    private List<AttachmentDescriptor> attachments;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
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

    /**
     * Keeps the caller's list object rather than a copy, so edits made after this call still reach
     * the command.
     */
    public void setAttachments(List<AttachmentDescriptor> attachments) {
        this.attachments = attachments;
    }
}
