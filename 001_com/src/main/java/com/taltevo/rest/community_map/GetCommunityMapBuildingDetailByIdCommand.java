/*
 * Write-only request input naming a building by id, together with a scene token and a geo type
 * string. No getters exist here.
 */
package com.taltevo.rest.community_map;

public class GetCommunityMapBuildingDetailByIdCommand {
    private String sceneToken;
    private Long buildingId;
    private String geoType;

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public void setBuildingId(Long buildingId) {
        this.buildingId = buildingId;
    }

    public void setGeoType(String geoType) {
        this.geoType = geoType;
    }
}
