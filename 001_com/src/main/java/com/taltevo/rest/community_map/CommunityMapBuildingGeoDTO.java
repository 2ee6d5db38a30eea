/*
 * One latitude/longitude point held as boxed Doubles, either of which may be null.
 */
package com.taltevo.rest.community_map;

public class CommunityMapBuildingGeoDTO {
    private Double latitude;
    private Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
