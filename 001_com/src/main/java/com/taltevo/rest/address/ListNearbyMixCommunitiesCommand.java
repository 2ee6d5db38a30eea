/*
 * Write-only request with a communityType, coordinates held as longitude and latigtue, and a
 * pageSize with a pageAnchor. Fields are stored unchecked, so null or negative values pass
 * through.
 */
package com.taltevo.rest.address;

public class ListNearbyMixCommunitiesCommand {

    private Byte communityType;
    private Double longitude;
    private Double latigtue;
    private Integer pageSize;
    private Long pageAnchor;

    public void setCommunityType(Byte communityType) {
        this.communityType = communityType;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setLatigtue(Double latigtue) {
        this.latigtue = latigtue;
    }

    /**
     * pageSize is a boxed Integer, and null is stored as given.
     */
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
