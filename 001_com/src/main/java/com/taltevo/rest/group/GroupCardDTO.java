/*
 * Compact group summary holding id, name, avatar and avatar url, description, creation time and
 * private flag. Unlike GroupDTO, the creation time is a String rather than a Timestamp, so any
 * timestamp must be turned into text before setCreateTime. Avatar and creation time can be set but
 * not read back through this class.
 */
package com.taltevo.rest.group;

public class GroupCardDTO {

    private Long groupId;
    private String name;
    /**
     * avatar and avatarUrl are separate fields, and setting one leaves the other untouched.
     */
    private String avatar;
    private String avatarUrl;
    private String description;
    private String createTime;
    private Byte privateFlag;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Byte getPrivateFlag() {
        return privateFlag;
    }

    public void setPrivateFlag(Byte privateFlag) {
        this.privateFlag = privateFlag;
    }
}
