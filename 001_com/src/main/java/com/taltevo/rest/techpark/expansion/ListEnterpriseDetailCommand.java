/*
 * Query for enterprise details within one community, narrowed by a building name string and paged
 * by pageAnchor. The anchor is the only field with a getter.
 */
package com.taltevo.rest.techpark.expansion;

public class ListEnterpriseDetailCommand {

    private Long communityId;
    private String buildingName;
    private Long pageAnchor;

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
