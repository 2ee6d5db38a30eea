/*
 * Input for a map content search: a scene token, a building id, a keyword, a content type code,
 * paging values and a geo type.
 */
package com.taltevo.rest.community_map;

public class SearchCommunityMapContentsCommand {
    private String sceneToken;
    private Long buildingId;
    private String keyword;
    /**
     * contentType is a raw string. CommunityMapSearchContentType.fromCode accepts only
     * "organization", "building" and "shop" and returns null for anything else.
     */
    private String contentType;
    /**
     * pageAnchor is the only field with a getter. pageSize is a nullable Integer, and nothing here
     * bounds it.
     */
    private Long pageAnchor;
    private Integer pageSize;
    private String geoType;

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public void setBuildingId(Long buildingId) {
        this.buildingId = buildingId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setGeoType(String geoType) {
        this.geoType = geoType;
    }
}
