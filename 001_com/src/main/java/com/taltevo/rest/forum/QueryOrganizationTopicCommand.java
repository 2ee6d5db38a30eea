/*
 * Mutable request holder for a topic query scoped by organization, community and forum, with
 * optional content and action category filters and a list of categories to leave out. Callers fill
 * it through setters, and each boxed field stays null when its setter is skipped. Only the page
 * anchor has a getter as well as a setter.
 */
package com.taltevo.rest.forum;

import java.util.List;

public class QueryOrganizationTopicCommand {

    private Long organizationId;
    private Long communityId;
    private Long forumId;
    private Long contentCategory;
    private Long actionCategory;
    /**
     * Category ids to leave out of the result; the setter keeps the caller's list reference as
     * given, so later changes to that list show here.
     */
    private List<Long> excludeCategories;
    /**
     * Paging position marker; null until set, which a first-page request can leave as is.
     */
    private Long pageAnchor;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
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
}
