/*
 * Member query for one group by a Byte status, the type GroupMemberStatus.fromCode takes, paged by
 * anchor.
 */
package com.taltevo.rest.group;

public class ListMemberInStatusCommand {

    private Long groupId;
    private Byte status;
    private Long pageAnchor;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
