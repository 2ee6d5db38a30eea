/*
 * Query for lease buildings in a namespace and community, paged by pageAnchor. The scope ids can
 * be set, but only the anchor can be read back.
 */
package com.taltevo.rest.techpark.expansion;

public class ListLeaseBuildingsCommand {

    private Integer namespaceId;
    private Long communityId;
    private Long pageAnchor;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
