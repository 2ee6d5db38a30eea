/*
 * Request holding only a group id; no getter reads it back.
 */
package com.taltevo.rest.group;

public class RequestAdminRoleCommand {

    private Long groupId;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
