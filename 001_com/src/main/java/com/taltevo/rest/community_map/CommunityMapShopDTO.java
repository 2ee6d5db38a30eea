/*
 * One shop on the map: its number, name, logo, a flag byte, a user-facing URL, a content type and
 * the buildings it sits in, all read-only here.
 */
package com.taltevo.rest.community_map;

import java.util.List;

public class CommunityMapShopDTO {
    private String shopNo;
    private String shopName;
    private String shopLogo;
    /**
     * shopFlag is a nullable Byte. CommunityMapShopFlag.fromCode maps 1 to NOT_OPEN_IN_BIZ and
     * maps any other value, or null, to null.
     */
    private Byte shopFlag;
    private String appUserShopUrl;
    private String contentType;
    private List<CommunityMapBuildingDTO> buildings;

    public String getShopNo() {
        return shopNo;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public Byte getShopFlag() {
        return shopFlag;
    }

    public String getAppUserShopUrl() {
        return appUserShopUrl;
    }

    public String getContentType() {
        return contentType;
    }

    public List<CommunityMapBuildingDTO> getBuildings() {
        return buildings;
    }
}
