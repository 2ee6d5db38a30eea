package com.taltevo.android.vendor.modual.search.model;

/**
 * Holds a creator nickname and a creation time as strings, readable through getters only.
 */
public class PollFoot {
    private String creatorNickName;
    private String createTime;

    public String getCreatorNickName() {
        return creatorNickName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
