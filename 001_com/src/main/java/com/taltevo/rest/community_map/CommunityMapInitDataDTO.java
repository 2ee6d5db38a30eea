/*
 * Initial map data: a bounding box given by its south-west and north-east corners, plus the
 * buildings to place on it.
 */
package com.taltevo.rest.community_map;

import java.util.List;

public class CommunityMapInitDataDTO {
    /**
     * The four corner values are independent boxed Doubles. Nothing here checks that they are
     * non-null or that south-west lies below and left of north-east.
     */
    private Double southWestLatitude;
    private Double southWestLongitude;
    private Double northEastLatitude;
    private Double northEastLongitude;
    private List<CommunityMapBuildingDTO> buildings;

    public Double getSouthWestLatitude() {
        return southWestLatitude;
    }

    public Double getSouthWestLongitude() {
        return southWestLongitude;
    }

    public Double getNorthEastLatitude() {
        return northEastLatitude;
    }

    public Double getNorthEastLongitude() {
        return northEastLongitude;
    }

    public List<CommunityMapBuildingDTO> getBuildings() {
        return buildings;
    }
}
