/*
 * Holds a scene token, a search keyword, a content type and paging values, all written only
 * through setters.
 */
package com.taltevo.rest.ui.user;

public class SearchContentsBySceneCommand {

    private String sceneToken;
    private String keyword;
    /**
     * Size and anchor are boxed, so either may be left null when not supplied.
     */
    private Integer pageSize;
    /**
     * A free string with no check here against any fixed set of types.
     */
    private String contentType;
    private Long pageAnchor;

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
