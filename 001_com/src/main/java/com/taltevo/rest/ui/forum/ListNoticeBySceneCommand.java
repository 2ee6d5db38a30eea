/*
 * Holds a scene token, a publish status byte and paging values, all written only through setters.
 */
package com.taltevo.rest.ui.forum;

public class ListNoticeBySceneCommand {

    private String sceneToken;
    private Byte publishStatus;
    /**
     * The anchor and the page size are boxed, so either may stay null when not set.
     */
    private Long pageAnchor;
    private Integer pageSize;

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public void setPublishStatus(Byte publishStatus) {
        this.publishStatus = publishStatus;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
