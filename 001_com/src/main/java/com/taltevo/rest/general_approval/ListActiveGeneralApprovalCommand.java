/*
 * Filter for listing active approvals, pairing an id with a type string three times: owner, module
 * and project. Every field is boxed and stays null unless its setter is called, and none can be
 * read back through this class.
 */
package com.taltevo.rest.general_approval;

public class ListActiveGeneralApprovalCommand {

    private Long ownerId;
    private String ownerType;
    private Long moduleId;
    private String moduleType;
    private Long projectId;
    private String projectType;

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }
}
