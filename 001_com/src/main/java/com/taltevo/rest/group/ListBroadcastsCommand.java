/*
 * Paged broadcast query keyed by owner type and owner id. pageAnchor and pageSize are boxed, so
 * leaving them unset gives null rather than 0.
 */
package com.taltevo.rest.group;

public class ListBroadcastsCommand {

    private String ownerType;
    private Long ownerId;
    private Long pageAnchor;
    private Integer pageSize;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
