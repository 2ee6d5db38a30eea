/*
 * Search results split into three typed lists (organizations, buildings and shops) plus a
 * nextPageAnchor, all read-only.
 */
package com.taltevo.rest.community_map;

import java.util.List;

public class SearchCommunityMapContentsResponse {
    private List<CommunityMapOrganizationDTO> organizations;
    private List<CommunityMapBuildingDTO> buildings;
    private List<CommunityMapShopDTO> shops;
    /**
     * One nullable anchor covers all three lists together; there is no separate anchor per list.
     */
    private Long nextPageAnchor;

    public List<CommunityMapOrganizationDTO> getOrganizations() {
        return organizations;
    }

    public List<CommunityMapBuildingDTO> getBuildings() {
        return buildings;
    }

    public List<CommunityMapShopDTO> getShops() {
        return shops;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
