/*
 * Request for a group's remaining broadcast count, scoped by a namespace id and a group id, both
 * set only.
 */
package com.taltevo.rest.group;

public class GetRemainBroadcastCountCommand {

    private Integer namespaceId;
    private Long groupId;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
