/*
 * Write-only request input of a community id and a namespace id.
 */
package com.taltevo.rest.enterprise;

public class ListUserRelatedEnterprisesCommand {

    private Long communityId;
    private Integer namespaceId;

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
}
