/*
 * Request to fetch a form template, keyed by namespace, owner type and id, and source type and id.
 * All five fields are boxed and set only through setters, so any a caller skips stay null.
 */
package com.taltevo.rest.general_approval;

public class GetTemplateBySourceIdCommand {

    private Integer namespaceId;
    private String ownerType;
    private Long ownerId;
    private String sourceType;
    private Long sourceId;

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
}
