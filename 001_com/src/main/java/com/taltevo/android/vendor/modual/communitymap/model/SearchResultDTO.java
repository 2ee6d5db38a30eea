package com.taltevo.android.vendor.modual.communitymap.model;

/**
 * One row of a map search: an organization, building or shop, with its JSON and map point.
 */
public class SearchResultDTO {
    public String contentType;
    public String category;
    public Long id;
    public String subject;
    public String content;
    public String json;
    public double latitude;
    public double longitude;
    public boolean isShowHeader;
    public boolean isShowFooter;
}
