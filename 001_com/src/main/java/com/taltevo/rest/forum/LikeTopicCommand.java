/*
 * Write-only request naming a forum and a topic, the same shape as CancelLikeTopicCommand.
 */
package com.taltevo.rest.forum;

public class LikeTopicCommand {

    private Long forumId;
    private Long topicId;

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }
}
