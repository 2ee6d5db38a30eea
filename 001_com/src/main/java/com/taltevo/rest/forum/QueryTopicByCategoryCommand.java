/*
 * Request holder for listing topics by category within a forum and community, adding an entity tag
 * string and a page size to the category filters. All fields are boxed, so any left unset stay
 * null; only pageAnchor can be read back through a getter.
 */
package com.taltevo.rest.forum;

import java.util.List;

public class QueryTopicByCategoryCommand {

    private Long forumId;
    private Long communityId;
    /**
     * Takes a raw string rather than a PostEntityTag, so nothing here checks it against that
     * enum's codes.
     */
    private String entityTag;
    private Long contentCategory;
    private Long actionCategory;
    private List<Long> excludeCategories;
    private Long pageAnchor;
    /**
     * Requested page size as a nullable Integer; null when the caller sets none.
     */
    private Integer pageSize;

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setEntityTag(String entityTag) {
        this.entityTag = entityTag;
    }

    public void setContentCategory(Long contentCategory) {
        this.contentCategory = contentCategory;
    }

    public void setActionCategory(Long actionCategory) {
        this.actionCategory = actionCategory;
    }

    public void setExcludeCategories(List<Long> excludeCategories) {
        this.excludeCategories = excludeCategories;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
