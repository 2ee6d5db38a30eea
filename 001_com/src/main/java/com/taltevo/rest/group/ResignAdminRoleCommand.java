/*
 * Request holding one group id, written by its setter only.
 */
package com.taltevo.rest.group;

public class ResignAdminRoleCommand {

    private Long groupId;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
