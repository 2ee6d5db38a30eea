/*
 * Holds a module id and an organization id. It has setters only; a field never set stays null.
 */
package com.taltevo.rest.acl;

public class ListUserRelatedPrivilegeByModuleIdCommand {

    private Long moduleId;
    private Long organizationId;

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
