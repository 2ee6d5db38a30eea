/*
 * Paging request for the comments of one owner token, made of an anchor and a page size.
 */
package com.taltevo.rest.comment;

public class ListCommentsCommand {

    private String ownerToken;
    /**
     * Long cursor of the same type as ListCommentsResponse.nextPageAnchor; it is the only paging
     * field with a getter here.
     */
    private Long pageAnchor;
    private Integer pageSize;

    public void setOwnerToken(String ownerToken) {
        this.ownerToken = ownerToken;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
