/*
 * Write-only request naming a topic by forum id, topic id and community id. There are no defaults,
 * so any field never set stays null.
 */
package com.taltevo.rest.forum;

public class GetTopicCommand {

    private Long forumId;
    private Long topicId;
    private Long communityId;

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }
}
