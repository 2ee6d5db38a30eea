/*
 * Holds six values for a scene-based activity listing: a scene token, a page anchor, a tag, a
 * scope byte and two category ids. Each field is written only through its setter, and the class
 * has no getters.
 */
package com.taltevo.rest.ui.activity;

public class ListNearbyActivitiesBySceneCommand {

    private String sceneToken;
    private Long pageAnchor;
    private String tag;
    /**
     * Scope is a boxed Byte, so an unset scope stays null rather than zero.
     */
    private Byte scope;
    private Long categoryId;
    /**
     * Kept separate from categoryId, so setting one id leaves the other unchanged.
     */
    private Long contentCategoryId;

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setScope(Byte scope) {
        this.scope = scope;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setContentCategoryId(Long contentCategoryId) {
        this.contentCategoryId = contentCategoryId;
    }
}
