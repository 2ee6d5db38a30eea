/*
 * Read-only entry for one participant: an id, a name, an avatar URL and four Byte flags.
 */
package com.taltevo.rest.activity;

public class ActivityMemberDTO {

    private Long id;
    private String userName;
    private String userAvatar;
    private Byte creatorFlag;
    private Byte confirmFlag;
    private Byte checkinFlag;
    private Byte payFlag;

    public Long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public Byte getCreatorFlag() {
        return creatorFlag;
    }

    public Byte getConfirmFlag() {
        return confirmFlag;
    }

    public Byte getCheckinFlag() {
        return checkinFlag;
    }

    /**
     * Decodes through ActivityRosterPayFlag.fromCode: 0 gives UNPAY, 1 gives PAY, and other values
     * give null.
     */
    public Byte getPayFlag() {
        return payFlag;
    }
}
