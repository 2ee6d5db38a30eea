package com.taltevo.rest.banner;

public class BannerDTO {
    private String bannerLocation;
    private String bannerGroup;
    private String posterPath;

    public String getBannerLocation() {
        return bannerLocation;
    }

    public String getBannerGroup() {
        return bannerGroup;
    }

    public String getPosterPath() {
        return posterPath;
    }
}
