/*
 * Query for rental sites filtered by owner type and id, community, resource type and scene token,
 * paged by an anchor.
 */
package com.taltevo.rest.rentalv2;

public class FindRentalSitesCommand {

    /**
     * Free-form string with no check against any enum here.
     */
    private String ownerType;
    private Long ownerId;
    private Long communityId;
    private Long resourceTypeId;
    private String sceneToken;
    /**
     * Only the anchor has a getter; every filter field is write-only. Boxed Long, so null when
     * unset.
     */
    private Long anchor;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setResourceTypeId(Long resourceTypeId) {
        this.resourceTypeId = resourceTypeId;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public Long getAnchor() {
        return anchor;
    }

    public void setAnchor(Long anchor) {
        this.anchor = anchor;
    }
}
