/*
 * Request carrying the id of one group to fetch, set only.
 */
package com.taltevo.rest.group;

public class GetGroupCommand {

    private Long groupId;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
