/*
 * Holds five values for a scene-based activity listing: a scene token, a page anchor, a tag, a
 * scope byte and a category id. Each field is written only through its setter.
 */
package com.taltevo.rest.ui.activity;

public class ListOfficialActivitiesBySceneCommand {

    private String sceneToken;
    /**
     * A boxed Long, so a first request can leave the anchor null.
     */
    private Long pageAnchor;
    private String tag;
    private Byte scope;
    private Long categoryId;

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
}
