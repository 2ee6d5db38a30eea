/*
 * Request carrying only a group id; it can be set but has no getter.
 */
package com.taltevo.rest.group;

public class LeaveGroupCommand {

    private Long groupId;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
