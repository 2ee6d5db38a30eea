/*
 * Action data for posts by category: a forum id, an entity tag, a display name, content and action
 * category ids, organization, community and embedded app ids, and an excludeCategories value. Only
 * the display name and the two category ids have setters; the other fields have getters only.
 */
package com.taltevo.rest.common;

public class PostByCategoryActionData {
    private Long forumId;
    private String entityTag;
    private String displayName;
    /**
     * contentCategory and actionCategory are separate Long ids; PostNewActionData carries the same
     * pair.
     */
    private Long contentCategory;
    private Long actionCategory;
    private Long organizationId;
    private Long communityId;
    private Long embeddedAppId;
    /**
     * A single Long, not a collection, so it holds at most one value.
     */
    private Long excludeCategories;

    public Long getForumId() {
        return forumId;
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

    public Long getOrganizationId() {
        return organizationId;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public Long getEmbeddedAppId() {
        return embeddedAppId;
    }

    public Long getExcludeCategories() {
        return excludeCategories;
    }
}
