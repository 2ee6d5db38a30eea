/*
 * Paged request for the communities in a namespace; namespaceId can only be set, while pageAnchor
 * can be both read and set.
 */
package com.taltevo.rest.namespace;

public class ListCommunityByNamespaceCommand {

    private Integer namespaceId;
    private Long pageAnchor;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
