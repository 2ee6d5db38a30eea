/*
 * Names a group and the user whose admin role the request targets.
 */
package com.taltevo.rest.group;

public class RevokeAdminRoleCommand {

    private Long groupId;
    private Long userId;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
