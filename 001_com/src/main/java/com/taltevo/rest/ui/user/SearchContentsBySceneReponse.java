/*
 * Carries search results in three separate lists, content briefs, launch pad items and shops, plus
 * an anchor for the next page, all readable only through getters.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.rest.business.ShopDTO;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import java.util.List;

public class SearchContentsBySceneReponse {

    /**
     * Each list is held on its own, so any of them may be null or empty while the others have
     * entries.
     */
    private List<ContentBriefDTO> dtos;
    private List<LaunchPadItemDTO> launchPadItemDtos;
    private List<ShopDTO> shopDTOs;
    /**
     * A boxed Long, so it may be null when no further anchor is supplied.
     */
    private Long nextPageAnchor;

    public List<ContentBriefDTO> getDtos() {
        return dtos;
    }

    public List<LaunchPadItemDTO> getLaunchPadItemDtos() {
        return launchPadItemDtos;
    }

    public List<ShopDTO> getShopDTOs() {
        return shopDTOs;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
