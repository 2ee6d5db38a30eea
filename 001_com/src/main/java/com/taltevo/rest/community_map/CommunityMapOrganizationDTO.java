/*
 * One organization on the map, with its id, name and logo plus the CommunityMapBuildingDTO entries
 * linked to it, all read-only.
 */
package com.taltevo.rest.community_map;

import java.util.List;

public class CommunityMapOrganizationDTO {
    private Long id;
    private String name;
    private String logo;
    private List<CommunityMapBuildingDTO> buildings;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public List<CommunityMapBuildingDTO> getBuildings() {
        return buildings;
    }
}
