package com.taltevo.android.modual.address.model;

/**
 * A company row of the address list: the entity it stands for and its group.
 */
public class OrganizationEntity {

    private long entityId;
    private String entityType;
    private Long groupId;

    public OrganizationEntity(long entityId, String entityType, Long groupId) {
        this.entityId = entityId;
        this.entityType = entityType;
        this.groupId = groupId;
    }

    public long getEntityId() {
        return entityId;
    }

    public String getEntityType() {
        return entityType;
    }

    public Long getGroupId() {
        return groupId;
    }
}
