/*
 * Holds a category id and a namespace id, each stored by its own setter; the class has no getters.
 */
package com.taltevo.rest.ui.activity;

public class ListActivityCategoryCommand {

    private Long categoryId;
    private Integer namespaceId;

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
}
