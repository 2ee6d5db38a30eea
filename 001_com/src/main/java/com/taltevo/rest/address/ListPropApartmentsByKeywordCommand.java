/*
 * Write-only request narrowing by community id, building name and keyword; all three are stored
 * unchecked and read back only by reflection, as a serializer does.
 */
package com.taltevo.rest.address;

public class ListPropApartmentsByKeywordCommand {

    private Long communityId;
    private String buildingName;
    private String keyword;

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
