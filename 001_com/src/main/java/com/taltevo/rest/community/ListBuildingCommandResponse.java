/*
 * Read-only page of BuildingDTO results plus the anchor for the next page. Nothing in this class
 * assigns either field.
 */
package com.taltevo.rest.community;

import java.util.List;

public class ListBuildingCommandResponse {

    private Long nextPageAnchor;
    private List<BuildingDTO> buildings;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public List<BuildingDTO> getBuildings() {
        return buildings;
    }
}
