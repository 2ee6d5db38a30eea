/*
 * Invitation request naming one group, a list of user ids and a text.
 */
package com.taltevo.rest.group;

import java.util.List;

public class InviteToJoinGroupCommand {

    private Long groupId;
    /**
     * The setter stores the caller's list itself, so later changes to that list show through this
     * command.
     */
    private List<Long> userIds;
    private String invitationText;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setUserIds(List<Long> userIds) {
        this.userIds = userIds;
    }

    public void setInvitationText(String invitationText) {
        this.invitationText = invitationText;
    }
}
