/*
 * Action data that adds an activity id to the same forum and topic ids that
 * ActivityDetailActionData holds.
 */
package com.taltevo.rest.common;

public class CheckInActivityActionData {
    private Long forumId;
    private Long topicId;
    private Long activityId;

    public Long getForumId() {
        return forumId;
    }

    public Long getTopicId() {
        return topicId;
    }

    public Long getActivityId() {
        return activityId;
    }
}
