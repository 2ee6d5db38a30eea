/*
 * Read-only view of a broadcast message: its lookup token, title, content, creator's name and
 * creation time as a java.sql.Timestamp. GetBroadcastByTokenResponse wraps one of these.
 */
package com.taltevo.rest.group;

import java.sql.Timestamp;

public class BroadcastDTO {

    private String broadcastToken;
    private String title;
    private String content;
    private String creatorName;
    private Timestamp createTime;

    public String getBroadcastToken() {
        return broadcastToken;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }
}
