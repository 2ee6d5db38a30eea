/*
 * Group listing filtered by namespace, community, private flag, keywords and category, with a page
 * anchor. Only pageAnchor has a getter, so it is the one field Java code can read.
 */
package com.taltevo.rest.group;

public class ListGroupsByNamespaceIdCommand {

    private Integer namespaceId;
    private Long communityId;
    /**
     * A Byte, the type GroupPrivacy.fromCode accepts, where 0 maps to PUBLIC and 1 maps to
     * PRIVATE.
     */
    private Byte privateFlag;
    private String keywords;
    private Long categoryId;
    private Long pageAnchor;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setPrivateFlag(Byte privateFlag) {
        this.privateFlag = privateFlag;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
