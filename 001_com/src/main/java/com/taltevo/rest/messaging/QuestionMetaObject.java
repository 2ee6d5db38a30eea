/*
 * Describes a request tied to a resource: the requesting user's id, nickname and avatar URL, the
 * request text and when it was made.
 */
package com.taltevo.rest.messaging;

import java.sql.Timestamp;

public class QuestionMetaObject {

    private Long resourceId;
    private Long requestorUid;
    private String requestorNickName;
    private String requestorAvatarUrl;
    private String requestInfo;
    /**
     * A java.sql.Timestamp, which keeps nanosecond precision beyond java.util.Date.
     */
    private Timestamp requestTime;

    public Long getResourceId() {
        return resourceId;
    }

    public Long getRequestorUid() {
        return requestorUid;
    }

    public String getRequestorNickName() {
        return requestorNickName;
    }

    public String getRequestorAvatarUrl() {
        return requestorAvatarUrl;
    }

    public String getRequestInfo() {
        return requestInfo;
    }

    public Timestamp getRequestTime() {
        return requestTime;
    }
}
