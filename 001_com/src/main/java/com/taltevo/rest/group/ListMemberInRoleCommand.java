/*
 * Member query for one group, filtered by a list of role ids and paged by anchor. setRoleIds keeps
 * the caller's list instance.
 */
package com.taltevo.rest.group;

import java.util.List;

public class ListMemberInRoleCommand {

    private Long groupId;
    private List<Long> roleIds;
    private Long pageAnchor;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setRoleIds(List<Long> roleIds) {
        this.roleIds = roleIds;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
