/*
 * Write-only request with a namespace id and a communityFlagId; both are boxed, stored unchecked
 * and read back only by reflection.
 */
package com.taltevo.rest.activity;

public class ListActivityCategoriesCommand {

    private Integer namespaceId;
    private Long communityFlagId;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setCommunityFlagId(Long communityFlagId) {
        this.communityFlagId = communityFlagId;
    }
}
