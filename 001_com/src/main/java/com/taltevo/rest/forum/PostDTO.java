/*
 * Mutable forum post record, the payload of single-topic and topic-list responses. It holds the
 * post's identity and links, the creator's profile fields, category and visibility data, location,
 * text and embedded content, counters, per-viewer flags, a tag, timestamps and attachments. Every
 * field has a getter and nearly all have setters, so code building a post fills it field by field.
 * No setter checks its argument, so whatever the caller passes, including null, is stored as
 * given.
 */
package com.taltevo.rest.forum;

import java.sql.Timestamp;
import java.util.List;

public class PostDTO {

    private Long id;
    /**
     * Holds another post's id in the same nullable Long form as id.
     */
    private Long parentPostId;
    /**
     * Has a getter but no setter, so it stays null unless set from outside this class.
     */
    private Long topicId;
    private Long forumId;
    private String forumName;
    private Long communityId;
    private Long creatorUid;
    private String creatorNickName;
    /**
     * creatorAvatar and creatorAvatarUrl are two separate strings; setting one leaves the other as
     * it was.
     */
    private String creatorAvatar;
    private String creatorAvatarUrl;
    /**
     * This and the other Byte flags are boxed, so readers must allow for null as well as numeric
     * values.
     */
    private Byte creatorAdminFlag;
    private String creatorTag;
    private String targetTag;
    private Long contentCategory;
    private Long actionCategory;
    /**
     * visibleRegionType and visibleRegionId are set independently, and nothing here keeps them
     * consistent with each other.
     */
    private Byte visibleRegionType;
    private Long visibleRegionId;
    /**
     * longitude and latitude are boxed Doubles, so an unset location reads as null rather than
     * 0.0.
     */
    private Double longitude;
    private Double latitude;
    private String subject;
    private String content;
    private Long embeddedAppId;
    private Long embeddedId;
    /**
     * Kept as a raw String; nothing in this class parses or validates it.
     */
    private String embeddedJson;
    private Byte isForwarded;
    /**
     * The counters from here on are boxed Longs that start as null, not 0, so arithmetic on them
     * needs a null check first.
     */
    private Long childCount;
    private Long forwardCount;
    private Long likeCount;
    private Long dislikeCount;
    private Long viewCount;
    private Byte likeFlag;
    private String shareUrl;
    /**
     * Has a getter but no setter, so it stays null unless filled from outside this class.
     */
    private String ownerToken;
    /**
     * A raw Byte: PostAssignedFlag.fromCode maps a value of 1 to ASSIGNED and any other value,
     * including null, to null.
     */
    private Byte assignedFlag;
    private Byte favoriteFlag;
    /**
     * A Long set directly by callers; nothing derives it from the post's position in a list.
     */
    private Long floorNumber;
    private Byte privateFlag;
    private Byte mediaDisplayFlag;
    private String tag;
    /**
     * createTime and updateTime are java.sql.Timestamp objects stored by reference, so later
     * changes to a passed-in Timestamp also change this post.
     */
    private Timestamp createTime;
    private Timestamp updateTime;
    /**
     * Stored by reference: the getter returns the same list the setter received, so edits made
     * through either show in the other.
     */
    private List<AttachmentDTO> attachments;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParentPostId() {
        return parentPostId;
    }

    public void setParentPostId(Long parentPostId) {
        this.parentPostId = parentPostId;
    }

    public Long getTopicId() {
        return topicId;
    }

    public Long getForumId() {
        return forumId;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(Long creatorUid) {
        this.creatorUid = creatorUid;
    }

    public String getCreatorNickName() {
        return creatorNickName;
    }

    public void setCreatorNickName(String creatorNickName) {
        this.creatorNickName = creatorNickName;
    }

    public String getCreatorAvatar() {
        return creatorAvatar;
    }

    public void setCreatorAvatar(String creatorAvatar) {
        this.creatorAvatar = creatorAvatar;
    }

    public String getCreatorAvatarUrl() {
        return creatorAvatarUrl;
    }

    public void setCreatorAvatarUrl(String creatorAvatarUrl) {
        this.creatorAvatarUrl = creatorAvatarUrl;
    }

    public Byte getCreatorAdminFlag() {
        return creatorAdminFlag;
    }

    public void setCreatorAdminFlag(Byte creatorAdminFlag) {
        this.creatorAdminFlag = creatorAdminFlag;
    }

    public String getCreatorTag() {
        return creatorTag;
    }

    public void setCreatorTag(String creatorTag) {
        this.creatorTag = creatorTag;
    }

    public String getTargetTag() {
        return targetTag;
    }

    public void setTargetTag(String targetTag) {
        this.targetTag = targetTag;
    }

    public Long getContentCategory() {
        return contentCategory;
    }

    public void setContentCategory(Long contentCategory) {
        this.contentCategory = contentCategory;
    }

    public Long getActionCategory() {
        return actionCategory;
    }

    public void setActionCategory(Long actionCategory) {
        this.actionCategory = actionCategory;
    }

    public Byte getVisibleRegionType() {
        return visibleRegionType;
    }

    public void setVisibleRegionType(Byte visibleRegionType) {
        this.visibleRegionType = visibleRegionType;
    }

    public Long getVisibleRegionId() {
        return visibleRegionId;
    }

    public void setVisibleRegionId(Long visibleRegionId) {
        this.visibleRegionId = visibleRegionId;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getEmbeddedAppId() {
        return embeddedAppId;
    }

    public void setEmbeddedAppId(Long embeddedAppId) {
        this.embeddedAppId = embeddedAppId;
    }

    public Long getEmbeddedId() {
        return embeddedId;
    }

    public void setEmbeddedId(Long embeddedId) {
        this.embeddedId = embeddedId;
    }

    public String getEmbeddedJson() {
        return embeddedJson;
    }

    public void setEmbeddedJson(String embeddedJson) {
        this.embeddedJson = embeddedJson;
    }

    /**
     * Keeps the is-prefixed field name, so bean-style tools see the property as isForwarded.
     */
    public Byte getIsForwarded() {
        return isForwarded;
    }

    public void setIsForwarded(Byte isForwarded) {
        this.isForwarded = isForwarded;
    }

    public Long getChildCount() {
        return childCount;
    }

    public void setChildCount(Long childCount) {
        this.childCount = childCount;
    }

    public Long getForwardCount() {
        return forwardCount;
    }

    public void setForwardCount(Long forwardCount) {
        this.forwardCount = forwardCount;
    }

    public Long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Long likeCount) {
        this.likeCount = likeCount;
    }

    public Long getDislikeCount() {
        return dislikeCount;
    }

    public void setDislikeCount(Long dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public Long getViewCount() {
        return viewCount;
    }

    public void setViewCount(Long viewCount) {
        this.viewCount = viewCount;
    }

    public Byte getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(Byte likeFlag) {
        this.likeFlag = likeFlag;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getOwnerToken() {
        return ownerToken;
    }

    public Byte getAssignedFlag() {
        return assignedFlag;
    }

    public void setAssignedFlag(Byte assignedFlag) {
        this.assignedFlag = assignedFlag;
    }

    public Byte getFavoriteFlag() {
        return favoriteFlag;
    }

    public void setFavoriteFlag(Byte favoriteFlag) {
        this.favoriteFlag = favoriteFlag;
    }

    public Long getFloorNumber() {
        return floorNumber;
    }

    public void setFloorNumber(Long floorNumber) {
        this.floorNumber = floorNumber;
    }

    public Byte getPrivateFlag() {
        return privateFlag;
    }

    public void setPrivateFlag(Byte privateFlag) {
        this.privateFlag = privateFlag;
    }

    public Byte getMediaDisplayFlag() {
        return mediaDisplayFlag;
    }

    public void setMediaDisplayFlag(Byte mediaDisplayFlag) {
        this.mediaDisplayFlag = mediaDisplayFlag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Timestamp getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Timestamp updateTime) {
        this.updateTime = updateTime;
    }

    public List<AttachmentDTO> getAttachments() {
        return attachments;
    }

    /**
     * Accepts null too, after which getAttachments returns null instead of an empty list.
     */
    public void setAttachments(List<AttachmentDTO> attachments) {
        this.attachments = attachments;
    }
}
