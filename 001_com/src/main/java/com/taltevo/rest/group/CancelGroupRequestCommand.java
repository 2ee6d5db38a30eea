/*
 * Request carrying only a group id, set through its single setter.
 */
package com.taltevo.rest.group;

public class CancelGroupRequestCommand {

    private Long groupId;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
