/*
 * Command that carries an Integer namespace id and a Long parent id, both set through setters
 * only.
 */
package com.taltevo.rest.category;

public class ListCategoryCommand {

    private Integer namespaceId;
    private Long parentId;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
