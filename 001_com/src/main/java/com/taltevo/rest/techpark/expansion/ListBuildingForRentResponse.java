/*
 * One page of BuildingForRentDTO results, together with the anchor for requesting the next page;
 * both are read-only here.
 */
package com.taltevo.rest.techpark.expansion;

import java.util.List;

public class ListBuildingForRentResponse {

    private List<BuildingForRentDTO> dtos;
    private Long nextPageAnchor;

    public List<BuildingForRentDTO> getDtos() {
        return dtos;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
