/*
 * Carries search criteria for communities: a region id, a keyword, a page offset and size, and a
 * community type byte. Only the keyword and page offset have getters; the other fields have
 * setters only.
 */
package com.taltevo.rest.address;

public class SearchCommunityCommand {

    private Long regionId;
    private String keyword;
    private Integer pageOffset;
    private Integer pageSize;
    /**
     * Boxed Byte, so it can be null. CommunityType.fromCode accepts a Byte of this kind and
     * returns null for any code it does not match.
     */
    private Byte communityType;

    public void setRegionId(Long regionId) {
        this.regionId = regionId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Integer getPageOffset() {
        return pageOffset;
    }

    public void setPageOffset(Integer pageOffset) {
        this.pageOffset = pageOffset;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setCommunityType(Byte communityType) {
        this.communityType = communityType;
    }
}
