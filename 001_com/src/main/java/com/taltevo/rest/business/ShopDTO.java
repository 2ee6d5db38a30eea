/*
 * Read-only shop record with a search type id and name, a content type, a logo, a shop name and a
 * URL string for the app user's shop. All six fields are exposed through getters only.
 */
package com.taltevo.rest.business;

public class ShopDTO {

    private Long searchTypeId;
    private String searchTypeName;
    private String contentType;
    private String shopLogo;
    private String shopName;
    private String appUserShopUrl;

    public Long getSearchTypeId() {
        return searchTypeId;
    }

    public String getSearchTypeName() {
        return searchTypeName;
    }

    public String getContentType() {
        return contentType;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getShopName() {
        return shopName;
    }

    public String getAppUserShopUrl() {
        return appUserShopUrl;
    }
}
