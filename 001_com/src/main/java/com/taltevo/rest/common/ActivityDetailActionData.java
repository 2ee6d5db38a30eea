/*
 * Action data holding a forum id and a topic id, both read through getters.
 */
package com.taltevo.rest.common;

public class ActivityDetailActionData {
    private Long forumId;
    private Long topicId;

    public Long getForumId() {
        return forumId;
    }

    public Long getTopicId() {
        return topicId;
    }
}
