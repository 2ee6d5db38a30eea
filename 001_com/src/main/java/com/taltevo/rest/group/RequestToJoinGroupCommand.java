/*
 * Join request for a group with an inviter id and request text; all three are filled through
 * setters only.
 */
package com.taltevo.rest.group;

public class RequestToJoinGroupCommand {

    private Long groupId;
    private Long inviterId;
    private String requestText;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setInviterId(Long inviterId) {
        this.inviterId = inviterId;
    }

    public void setRequestText(String requestText) {
        this.requestText = requestText;
    }
}
