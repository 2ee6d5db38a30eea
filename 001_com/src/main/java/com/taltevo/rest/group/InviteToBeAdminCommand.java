/*
 * Request data naming a group, a user and invitation text. It has setters only, so Java code can
 * fill it but cannot read it back.
 */
package com.taltevo.rest.group;

public class InviteToBeAdminCommand {

    private Long groupId;
    private Long userId;
    private String invitationText;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setInvitationText(String invitationText) {
        this.invitationText = invitationText;
    }
}
