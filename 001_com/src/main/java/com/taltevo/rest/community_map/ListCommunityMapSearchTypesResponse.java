/*
 * Read-only wrapper around a list of CommunityMapSearchTypeDTO entries.
 */
package com.taltevo.rest.community_map;

import java.util.List;

public class ListCommunityMapSearchTypesResponse {
    private List<CommunityMapSearchTypeDTO> searchTypes;

    public List<CommunityMapSearchTypeDTO> getSearchTypes() {
        return searchTypes;
    }
}
