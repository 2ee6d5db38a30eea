/*
 * Read-only view of an approval holding its id, display name, and the owner's id and type string,
 * exposed through getters with no setters here.
 */
package com.taltevo.rest.general_approval;

public class GeneralApprovalDTO {

    private Long id;
    private String approvalName;
    private Long ownerId;
    private String ownerType;

    public Long getId() {
        return id;
    }

    public String getApprovalName() {
        return approvalName;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public String getOwnerType() {
        return ownerType;
    }
}
