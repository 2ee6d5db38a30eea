/*
 * Unpaged list of community BuildingDTO values, exposed through a single getter.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.community.BuildingDTO;
import java.util.List;

public class ListLeaseIssuerBuildingsResponse {

    private List<BuildingDTO> buildings;

    public List<BuildingDTO> getBuildings() {
        return buildings;
    }
}
