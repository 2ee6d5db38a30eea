/*
 * Write-only request with longitude, latigtue, a Long pageOffset and a communityType Byte.
 */
package com.taltevo.rest.address;

public class ListNearbyCommunityCommand {

    private Double longitude;
    private Double latigtue;
    private Long pageOffset;
    private Byte communityType;

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setLatigtue(Double latigtue) {
        this.latigtue = latigtue;
    }

    /**
     * Paging here uses pageOffset, whereas ListNearbyMixCommunitiesCommand uses pageSize and
     * pageAnchor; nothing is range-checked.
     */
    public void setPageOffset(Long pageOffset) {
        this.pageOffset = pageOffset;
    }

    public void setCommunityType(Byte communityType) {
        this.communityType = communityType;
    }
}
