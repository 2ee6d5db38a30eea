/*
 * Enterprise search input made of a namespace, a keyword and a paging anchor. The keyword and
 * pageAnchor can be read back, while namespaceId can only be set.
 */
package com.taltevo.rest.enterprise;

public class SearchEnterpriseCommand {

    private Integer namespaceId;
    private String keyword;
    private Long pageAnchor;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public String getKeyword() {
        return keyword;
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
