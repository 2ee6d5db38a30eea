/*
 * Selects task categories by namespace, parent id and task category id; all three are boxed types,
 * so each can stay null.
 */
package com.taltevo.rest.pmtask;

public class ListTaskCategoriesCommand {

    private Integer namespaceId;
    private Long parentId;
    private Long taskCategoryId;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setTaskCategoryId(Long taskCategoryId) {
        this.taskCategoryId = taskCategoryId;
    }
}
