/*
 * Request to submit a filled form, addressed like a template lookup by namespace, owner type and
 * id, and source type and id. It carries the field values as PostApprovalFormItem entries plus the
 * caller's current organization id. Every field is set only, and any not set stays null.
 */
package com.taltevo.rest.general_approval;

import java.util.List;

public class PostGeneralFormCommand {

    private Integer namespaceId;
    private String ownerType;
    private Long ownerId;
    private String sourceType;
    private Long sourceId;
    /**
     * Flat list of submitted items, each holding its value as a single string.
     */
    private List<PostApprovalFormItem> values;
    private Long currentOrganizationId;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public void setValues(List<PostApprovalFormItem> values) {
        this.values = values;
    }

    public void setCurrentOrganizationId(Long currentOrganizationId) {
        this.currentOrganizationId = currentOrganizationId;
    }
}
