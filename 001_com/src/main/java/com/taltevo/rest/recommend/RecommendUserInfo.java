/*
 * Read-only profile summary with nickname, user name, community name, a floor relation string and
 * a user source type.
 */
package com.taltevo.rest.recommend;

public class RecommendUserInfo {

    private String nickName;
    private String userName;
    private String communityName;
    private String floorRelation;
    /**
     * Boxed Long, so null when absent; unboxing it throws.
     */
    private Long userSourceType;

    public String getNickName() {
        return nickName;
    }

    public String getUserName() {
        return userName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getFloorRelation() {
        return floorRelation;
    }

    public Long getUserSourceType() {
        return userSourceType;
    }
}
