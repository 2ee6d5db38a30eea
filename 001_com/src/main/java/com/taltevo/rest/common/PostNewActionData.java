/*
 * Action data for a new post: a forum id, action and content category ids, entity tags for the
 * post, its creator and its target, a display name, a visible region type and id, and an embedded
 * app id. Setters exist for the forum id, content category, display name, creator entity tag,
 * visible region pair and embed app id; actionCategory, entityTag and targetEntityTag are
 * read-only. Every field is boxed, so an unset value reads as null.
 */
package com.taltevo.rest.common;

public class PostNewActionData {
    private Long forumId;
    private Long actionCategory;
    private Long contentCategory;
    private String entityTag;
    private String displayName;
    private String creatorEntityTag;
    private String targetEntityTag;
    /**
     * Set independently of visibleRegionId; the class links the two only by their names.
     */
    private Byte visibleRegionType;
    private Long visibleRegionId;
    /**
     * Named embedAppId here, while PostByCategoryActionData uses embeddedAppId, so code that maps
     * between the two must copy this field explicitly.
     */
    private Long embedAppId;

    public Long getForumId() {
        return forumId;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public Long getActionCategory() {
        return actionCategory;
    }

    public Long getContentCategory() {
        return contentCategory;
    }

    public void setContentCategory(Long contentCategory) {
        this.contentCategory = contentCategory;
    }

    public String getEntityTag() {
        return entityTag;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getCreatorEntityTag() {
        return creatorEntityTag;
    }

    public void setCreatorEntityTag(String creatorEntityTag) {
        this.creatorEntityTag = creatorEntityTag;
    }

    public String getTargetEntityTag() {
        return targetEntityTag;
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

    public Long getEmbedAppId() {
        return embedAppId;
    }

    public void setEmbedAppId(Long embedAppId) {
        this.embedAppId = embedAppId;
    }
}
