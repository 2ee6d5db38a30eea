/*
 * Request holding only a group id, exposed by a setter.
 */
package com.taltevo.rest.group;

public class QuitAndTransferPrivilegeCommand {

    private Long groupId;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
