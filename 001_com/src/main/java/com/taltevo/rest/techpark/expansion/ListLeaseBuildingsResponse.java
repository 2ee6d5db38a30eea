/*
 * One page of LeaseBuildingDTO entries plus nextPageAnchor, the cursor value for the following
 * page; both are read-only here.
 */
package com.taltevo.rest.techpark.expansion;

import java.util.List;

public class ListLeaseBuildingsResponse {

    private List<LeaseBuildingDTO> leaseBuildingDTOs;
    private Long nextPageAnchor;

    public List<LeaseBuildingDTO> getLeaseBuildingDTOs() {
        return leaseBuildingDTOs;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
