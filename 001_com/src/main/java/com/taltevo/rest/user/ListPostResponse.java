/*
 * A list of PostDTO objects plus a nextPageAnchor, both read-only. The posted-topics and
 * topic-favorite responses both use this type.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.forum.PostDTO;

import java.util.List;

public class ListPostResponse {

    private List<PostDTO> posts;
    private Long nextPageAnchor;

    public List<PostDTO> getPosts() {
        return posts;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
