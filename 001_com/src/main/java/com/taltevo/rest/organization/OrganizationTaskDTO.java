/*
 * Carries one organization task's target details, a status byte, a category string and three
 * timestamps, all read-only through getters.
 */
package com.taltevo.rest.organization;

import java.sql.Timestamp;

public class OrganizationTaskDTO {

    private Long targetId;
    private String targetName;
    private String targetToken;
    /**
     * A raw byte code; OrganizationTaskStatus.fromCode turns it into a constant, or null when the
     * code is unknown.
     */
    private Byte taskStatus;
    private String taskCategory;
    /**
     * Timestamp objects are mutable, and these getters hand out the stored references directly.
     */
    private Timestamp createTime;
    private Timestamp processingTime;
    private Timestamp processedTime;

    public Long getTargetId() {
        return targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTargetToken() {
        return targetToken;
    }

    public Byte getTaskStatus() {
        return taskStatus;
    }

    public String getTaskCategory() {
        return taskCategory;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public Timestamp getProcessingTime() {
        return processingTime;
    }

    public Timestamp getProcessedTime() {
        return processedTime;
    }
}
