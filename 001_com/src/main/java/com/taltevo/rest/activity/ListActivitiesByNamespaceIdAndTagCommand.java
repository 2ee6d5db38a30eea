/*
 * Filter and paging request by namespace, community, tag and category, with a page size and a page
 * anchor. Unlike the other fields, pageAnchor also has a getter, so code can read back the anchor
 * it set.
 */
package com.taltevo.rest.activity;

public class ListActivitiesByNamespaceIdAndTagCommand {

    private Integer namespaceId;
    private Long communityId;
    private String tag;
    private Long categoryId;
    private Integer pageSize;
    private Long pageAnchor;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Returns null until setPageAnchor is called.
     */
    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
