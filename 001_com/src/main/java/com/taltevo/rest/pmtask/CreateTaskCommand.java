/*
 * Collects the input for a new task: owner, category ids, content, requestor contact, attachments,
 * organization and several address fields. Fields are set one by one and never read back here, so
 * any left unset stays null when the object is passed on.
 */
package com.taltevo.rest.pmtask;

import java.util.List;

public class CreateTaskCommand {

    private String ownerType;
    private Long ownerId;
    /**
     * categoryId and taskCategoryId are separate Long fields; setting one leaves the other
     * unchanged.
     */
    private Long categoryId;
    private String content;
    private String requestorName;
    private String requestorPhone;
    private List<AttachmentDescriptor> attachments;
    private Long organizationId;
    private Long addressId;
    private Long taskCategoryId;
    private String address;
    /**
     * PmTaskAddressType.FAMILY.getCode() returns byte 1, which autoboxes to a Byte and fits this
     * setter.
     */
    private Byte addressType;
    private Long addressOrgId;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRequestorName(String requestorName) {
        this.requestorName = requestorName;
    }

    public void setRequestorPhone(String requestorPhone) {
        this.requestorPhone = requestorPhone;
    }

    /**
     * Assigns the given list reference directly, so the caller and this command share one list.
     */
    public void setAttachments(List<AttachmentDescriptor> attachments) {
        this.attachments = attachments;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public void setTaskCategoryId(Long taskCategoryId) {
        this.taskCategoryId = taskCategoryId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressType(Byte addressType) {
        this.addressType = addressType;
    }

    public void setAddressOrgId(Long addressOrgId) {
        this.addressOrgId = addressOrgId;
    }
}
