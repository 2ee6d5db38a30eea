/*
 * Holds one request made against a group: who asked, with what comment, which operation, its
 * current status, and who processed it, with what message and when. Each accessor simply reads or
 * replaces its field, with no validation or copying. Every field starts as null.
 */
package com.taltevo.rest.group;

import java.sql.Timestamp;

public class GroupOpRequestDTO {

    private Long id;
    private Long groupId;
    private String groupName;
    /**
     * The requestor name, avatar and avatar URL are independent fields; nothing here keeps them
     * consistent with requestorUid.
     */
    private Long requestorUid;
    private String requestorName;
    private String requestorAvatar;
    private String requestorAvatarUrl;
    private String requestorComment;
    /**
     * operationType and status stay raw Byte codes, and this class never converts them.
     * GroupOpRequestStatus uses int codes and has no fromCode, so any mapping is up to the caller.
     */
    private Byte operationType;
    private Byte status;
    private Long operatorUid;
    private String processMessage;
    /**
     * Both Timestamps are mutable and shared by reference: setters keep the given instance and
     * getters return it. Edits made on either side reach this object.
     */
    private Timestamp createTime;
    private Timestamp processTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Long getRequestorUid() {
        return requestorUid;
    }

    public void setRequestorUid(Long requestorUid) {
        this.requestorUid = requestorUid;
    }

    public String getRequestorName() {
        return requestorName;
    }

    public void setRequestorName(String requestorName) {
        this.requestorName = requestorName;
    }

    public String getRequestorAvatar() {
        return requestorAvatar;
    }

    public void setRequestorAvatar(String requestorAvatar) {
        this.requestorAvatar = requestorAvatar;
    }

    public String getRequestorAvatarUrl() {
        return requestorAvatarUrl;
    }

    public void setRequestorAvatarUrl(String requestorAvatarUrl) {
        this.requestorAvatarUrl = requestorAvatarUrl;
    }

    public String getRequestorComment() {
        return requestorComment;
    }

    public void setRequestorComment(String requestorComment) {
        this.requestorComment = requestorComment;
    }

    public Byte getOperationType() {
        return operationType;
    }

    public void setOperationType(Byte operationType) {
        this.operationType = operationType;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Long getOperatorUid() {
        return operatorUid;
    }

    public void setOperatorUid(Long operatorUid) {
        this.operatorUid = operatorUid;
    }

    public String getProcessMessage() {
        return processMessage;
    }

    public void setProcessMessage(String processMessage) {
        this.processMessage = processMessage;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Timestamp getProcessTime() {
        return processTime;
    }

    public void setProcessTime(Timestamp processTime) {
        this.processTime = processTime;
    }
}
