/*
 * Write-only request pairing a community id with a keyword string, stored unchecked and read back
 * only by reflection.
 */
package com.taltevo.rest.address;

public class ListBuildingByKeywordCommand {

    private Long communityId;
    private String keyword;

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
