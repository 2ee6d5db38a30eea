/*
 * Request naming a forum and a topic by Long id. Unlike the like commands, both fields can also be
 * read back.
 */
package com.taltevo.rest.forum;

public class DeleteTopicCommand {

    private Long forumId;
    private Long topicId;

    public Long getForumId() {
        return forumId;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public Long getTopicId() {
        return topicId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }
}
