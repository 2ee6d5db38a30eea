/*
 * Write-only request naming a community id and a building name, both stored unchecked and read
 * back only by reflection.
 */
package com.taltevo.rest.address;

public class ListApartmentByBuildingNameCommand {

    private Long communityId;
    private String buildingName;

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }
}
