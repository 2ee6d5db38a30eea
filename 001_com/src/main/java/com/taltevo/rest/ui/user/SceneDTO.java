/*
 * Describes one scene, as listed in ListAllCommunityScenesRestResponse. It holds a token, type
 * strings, entity data, names, avatar fields, a community type, a status, and the community's id
 * and name. Every field has both a getter and a setter, so instances can be built and changed
 * freely. sceneType is a plain String, and SceneType.fromCode turns it into an enum constant or
 * null.
 */
package com.taltevo.rest.ui.user;

public class SceneDTO {

    private String sceneToken;
    /**
     * Stored as text, not as SceneType. Any string is accepted here, and a value that matches no
     * code maps to null through fromCode.
     */
    private String sceneType;
    private String entityType;
    /**
     * Kept as an opaque string, with no parsing or check against entityType.
     */
    private String entityContent;
    private String name;
    /**
     * Stored apart from name; setting one never changes the other.
     */
    private String aliasName;
    private String avatar;
    /**
     * Stored apart from avatar, with no link kept between the two.
     */
    private String avatarUrl;
    /**
     * Community type and status are boxed Bytes, so an unset value reads as null.
     */
    private Byte communityType;
    private Byte status;
    /**
     * The community id and name are set independently, and nothing checks that they match.
     */
    private Long communityId;
    private String communityName;
    private String titleName;

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public String getSceneType() {
        return sceneType;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getEntityContent() {
        return entityContent;
    }

    public void setEntityContent(String entityContent) {
        this.entityContent = entityContent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getAvatar() {
        return avatar;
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

    public Byte getCommunityType() {
        return communityType;
    }

    public void setCommunityType(Byte communityType) {
        this.communityType = communityType;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
