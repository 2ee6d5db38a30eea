/*
 * Input for adding a custom request. The form values arrive as one JSON string, with a list of
 * attachments and with owner, type, category, creator organization and service alliance
 * identifiers. Every member is a setter, so the object is filled one field at a time.
 */
package com.taltevo.rest.user;

import java.util.List;

public class AddCustomRequestCommand {

    /**
     * Raw JSON text for the request body; nothing in this class parses or checks it.
     */
    private String requestJson;
    private String templateType;
    private String ownerType;
    private Long ownerId;
    private Long type;
    private Long categoryId;
    private Long creatorOrganizationId;
    private Long serviceAllianceId;
    private List<RequestAttachmentsDTO> attachments;

    public void setRequestJson(String requestJson) {
        this.requestJson = requestJson;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setType(Long type) {
        this.type = type;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCreatorOrganizationId(Long creatorOrganizationId) {
        this.creatorOrganizationId = creatorOrganizationId;
    }

    public void setServiceAllianceId(Long serviceAllianceId) {
        this.serviceAllianceId = serviceAllianceId;
    }

    /**
     * Keeps the list reference it is given rather than a copy, so later changes to the caller's
     * list show through this field.
     */
    public void setAttachments(List<RequestAttachmentsDTO> attachments) {
        this.attachments = attachments;
    }
}
