/*
 * Group search within a namespace and community by query string, paged by anchor. Only queryString
 * and pageAnchor have getters. namespaceId is an Integer, while communityId and pageAnchor are
 * Long.
 */
package com.taltevo.rest.group;

public class SearchGroupCommand {

    private Integer namespaceId;
    private Long communityId;
    private String queryString;
    private Long pageAnchor;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
