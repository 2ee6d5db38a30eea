/*
 * Holds a community suggestion as a region id, a latitude and longitude, and a name, each set
 * through a setter and none read back here.
 */
package com.taltevo.rest.address;

public class SuggestCommunityCommand {

    private Long regionId;
    /**
     * Boxed Double, so an unset coordinate stays null rather than 0.0.
     */
    private Double latitude;
    private Double longitude;
    private String name;

    public void setRegionId(Long regionId) {
        this.regionId = regionId;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }
}
