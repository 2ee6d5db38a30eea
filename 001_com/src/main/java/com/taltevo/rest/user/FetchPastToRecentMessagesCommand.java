package com.taltevo.rest.user;

/** The messages of an app after the anchor, the store sequence of the last one the device has. */
public class FetchPastToRecentMessagesCommand {

    private Long appId;
    private Long anchor;
    private Integer count;

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAnchor(Long anchor) {
        this.anchor = anchor;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
