/*
 * Read-only page of PostDTO entries together with a nextPageAnchor Long; both are null until
 * filled.
 */
package com.taltevo.rest.forum;

import java.util.List;

public class ListPostCommandResponse {

    private Long nextPageAnchor;
    private List<PostDTO> posts;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public List<PostDTO> getPosts() {
        return posts;
    }
}
