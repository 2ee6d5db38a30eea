/*
 * Action data for a group: its id, an inviter id, a private flag byte and a scan-to-join URL, each
 * with a getter and a setter. toString renders the object as JSON.
 */
package com.taltevo.rest.common;

import com.google.gson.Gson;

public class GroupDetailActionData {
    private Long groupId;
    private Long inviterId;
    /**
     * Boxed Byte with no range check here; UserGroupActionData holds a field with the same name
     * and type.
     */
    private Byte privateFlag;
    private String scanJoinUrl;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getInviterId() {
        return inviterId;
    }

    public void setInviterId(Long inviterId) {
        this.inviterId = inviterId;
    }

    public Byte getPrivateFlag() {
        return privateFlag;
    }

    public void setPrivateFlag(Byte privateFlag) {
        this.privateFlag = privateFlag;
    }

    public String getScanJoinUrl() {
        return scanJoinUrl;
    }

    public void setScanJoinUrl(String scanJoinUrl) {
        this.scanJoinUrl = scanJoinUrl;
    }

    /**
     * Creates a fresh Gson on each call. With default settings null fields are skipped, so a group
     * with only an id set prints just its groupId entry.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
