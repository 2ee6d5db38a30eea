/*
 * Write-only request input that identifies a shop by id within a namespace and an owner.
 */
package com.taltevo.rest.community_map;

public class GetCommunityMapShopDetailByIdCommand {
    private Integer namespaceId;
    /**
     * ownerType is a raw string; CommunityMapOwnerType.fromCode resolves only "community" and
     * returns null for anything else.
     */
    private String ownerType;
    private Long ownerId;
    private Long shopId;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }
}
