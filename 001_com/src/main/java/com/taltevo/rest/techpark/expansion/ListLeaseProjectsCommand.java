/*
 * Query for lease projects filtered by namespace, city, area and a keyword string, paged through
 * pageAnchor.
 */
package com.taltevo.rest.techpark.expansion;

public class ListLeaseProjectsCommand {

    private Integer namespaceId;
    private Long cityId;
    private Long areaId;
    private String keyword;
    /**
     * The only field with a getter, so it alone can be read back and replaced while walking
     * through pages.
     */
    private Long pageAnchor;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
