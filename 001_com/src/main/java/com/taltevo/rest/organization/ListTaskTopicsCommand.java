/*
 * Paged task topic query scoped by organization, community, task status and privilege code; all
 * six fields have setters only.
 */
package com.taltevo.rest.organization;

public class ListTaskTopicsCommand {

    private Long organizationId;
    private Long communityId;
    private Byte taskStatus;
    private String privilegeCode;
    /**
     * pageAnchor and pageSize are boxed and accept any value, including null, zero or negative
     * numbers.
     */
    private Long pageAnchor;
    private Integer pageSize;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setTaskStatus(Byte taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setPrivilegeCode(String privilegeCode) {
        this.privilegeCode = privilegeCode;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
