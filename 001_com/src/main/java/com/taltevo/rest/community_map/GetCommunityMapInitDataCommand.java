/*
 * Write-only request input of a scene token, a version string and a geo type string. None of the
 * three can be read back through this class.
 */
package com.taltevo.rest.community_map;

public class GetCommunityMapInitDataCommand {
    private String sceneToken;
    private String version;
    private String geoType;

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setGeoType(String geoType) {
        this.geoType = geoType;
    }
}
