package com.taltevo.rest.yellowPage;

public class GetServiceAllianceEnterpriseListCommand {

    private Long parentId;
    private Long categoryId;
    private Long type;
    private Long pageAnchor;
    private Long nextPageAnchor;

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setType(Long type) {
        this.type = type;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
