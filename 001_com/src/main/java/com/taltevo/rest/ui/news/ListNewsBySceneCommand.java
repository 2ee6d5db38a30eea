/*
 * Holds a scene token, a category id and paging values, all written only through setters.
 */
package com.taltevo.rest.ui.news;

public class ListNewsBySceneCommand {
    private String sceneToken;
    private Long categoryId;
    /**
     * The anchor and the size are boxed, so both can stay null when not given.
     */
    private Long pageAnchor;
    private Integer pageSize;

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
