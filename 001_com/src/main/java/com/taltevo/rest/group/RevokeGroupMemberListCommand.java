/*
 * Names a group and a list of user ids; the setter keeps the caller's list, not a copy.
 */
package com.taltevo.rest.group;

import java.util.List;

public class RevokeGroupMemberListCommand {

    private Long groupId;
    private List<Long> userIds;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setUserIds(List<Long> userIds) {
        this.userIds = userIds;
    }
}
