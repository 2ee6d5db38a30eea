/*
 * Input listing activities by owner uid within a community; pageAnchor is the only field that can
 * be both set and read here.
 */
package com.taltevo.rest.user;

public class ListPostedActivityByOwnerIdCommand {

    private Long communityId;
    private Long ownerUid;
    private Long pageAnchor;

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setOwnerUid(Long ownerUid) {
        this.ownerUid = ownerUid;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
