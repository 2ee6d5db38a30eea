/*
 * Input for listing favorite activities in a community; the page anchor can be both set and read,
 * while the community can only be set.
 */
package com.taltevo.rest.user;

public class ListUserFavoriteActivityCommand {

    private Long communityId;
    private Long pageAnchor;

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
