/*
 * Asks for one page of service alliance entries, filtered by owner type and owner id, parent id,
 * category id and type, with a page anchor and a page size. Every field is nullable and set
 * through a setter; only the page anchor also has a getter.
 */
package com.taltevo.rest.yellowPage;

public class GetServiceAllianceEnterpriseListCommand {

    private String ownerType;
    private Long ownerId;
    private Long parentId;
    private Long categoryId;
    private Long type;
    private Long pageAnchor;
    private Integer pageSize;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setType(Long type) {
        this.type = type;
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
