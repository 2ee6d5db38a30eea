/*
 * Request carrying the id of the group to delete, set only.
 */
package com.taltevo.rest.group;

public class DeleteGroupByIdCommand {

    private Long groupId;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
