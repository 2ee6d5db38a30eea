/*
 * Tag search by service type and keyword, paged by anchor; only keyword can be read back through a
 * getter.
 */
package com.taltevo.rest.hotTag;

public class SearchTagCommand {

    private String serviceType;
    private String keyword;
    private Long pageAnchor;

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
