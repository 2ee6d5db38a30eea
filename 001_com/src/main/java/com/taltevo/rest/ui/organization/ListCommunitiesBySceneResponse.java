/*
 * Exposes a list of CommunityDTO values through its getter, with no setter in this class.
 */
package com.taltevo.rest.ui.organization;

import com.taltevo.rest.address.CommunityDTO;

import java.util.List;

public class ListCommunitiesBySceneResponse {

    private List<CommunityDTO> dtos;

    public List<CommunityDTO> getDtos() {
        return dtos;
    }
}
