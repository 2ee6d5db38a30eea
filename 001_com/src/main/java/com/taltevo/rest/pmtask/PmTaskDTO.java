/*
 * Represents one task as read back: identity and owner, a Byte status, content, address, two
 * category names, two star ratings, five lifecycle timestamps, attachments and logs. Every field
 * is read-only through getters and nothing in the class assigns them.
 */
package com.taltevo.rest.pmtask;

import java.sql.Timestamp;
import java.util.List;

public class PmTaskDTO {

    private Long id;
    private String ownerType;
    private Long ownerId;
    private Byte status;
    private String content;
    private String address;
    private String categoryName;
    private String taskCategoryName;
    /**
     * star and operatorStar are separate Byte values, and reading one says nothing about the
     * other.
     */
    private Byte star;
    private Byte operatorStar;
    /**
     * java.sql.Timestamp is mutable and these getters return the stored instance, so calling
     * setTime on a returned value changes this DTO.
     */
    private Timestamp unprocessedTime;
    private Timestamp processingTime;
    private Timestamp processedTime;
    private Timestamp closedTime;
    private Timestamp revisitTime;
    /**
     * Both lists are returned by reference and are null unless set, so callers should check before
     * iterating.
     */
    private List<PmTaskAttachmentDTO> attachments;
    private List<PmTaskLogDTO> taskLogs;

    public Long getId() {
        return id;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public Byte getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public String getAddress() {
        return address;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getTaskCategoryName() {
        return taskCategoryName;
    }

    public Byte getStar() {
        return star;
    }

    public Byte getOperatorStar() {
        return operatorStar;
    }

    public Timestamp getUnprocessedTime() {
        return unprocessedTime;
    }

    public Timestamp getProcessingTime() {
        return processingTime;
    }

    public Timestamp getProcessedTime() {
        return processedTime;
    }

    public Timestamp getClosedTime() {
        return closedTime;
    }

    public Timestamp getRevisitTime() {
        return revisitTime;
    }

    public List<PmTaskAttachmentDTO> getAttachments() {
        return attachments;
    }

    public List<PmTaskLogDTO> getTaskLogs() {
        return taskLogs;
    }
}
