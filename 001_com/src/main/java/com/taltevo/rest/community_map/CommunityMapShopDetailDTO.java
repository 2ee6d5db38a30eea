/*
 * Flat, read-only detail record for one shop, with every field held as a string.
 */
package com.taltevo.rest.community_map;

public class CommunityMapShopDetailDTO {
    private String shopName;
    private String shopAvatarUrl;
    private String shopType;
    private String contactPhone;
    /**
     * The location is given only as building and apartment names, not ids, so it cannot be tied
     * back to a building record through this class alone.
     */
    private String buildingName;
    private String apartmentName;
    /**
     * businessHours and description are free strings; this class enforces no format on either.
     */
    private String businessHours;
    private String description;

    public String getShopName() {
        return shopName;
    }

    public String getShopAvatarUrl() {
        return shopAvatarUrl;
    }

    public String getShopType() {
        return shopType;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getApartmentName() {
        return apartmentName;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public String getDescription() {
        return description;
    }
}
