/*
 * Input listing topics by owner uid and community, with a list of category ids to exclude and a
 * page anchor.
 */
package com.taltevo.rest.user;

import java.util.List;

public class ListPostedTopicByOwnerIdCommand {

    private Long ownerUid;
    private Long communityId;
    private List<Long> excludeCategories;
    private Long pageAnchor;

    public void setOwnerUid(Long ownerUid) {
        this.ownerUid = ownerUid;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    /**
     * Stores the caller's list itself, so later changes to that list are seen through this field.
     */
    public void setExcludeCategories(List<Long> excludeCategories) {
        this.excludeCategories = excludeCategories;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
