/*
 * A mutable holder of a listed user's id, avatar, names, identifiers, detail link and distance.
 * Only the id has a getter, so it is the only value other code can read back.
 */
package com.taltevo.android.user;

/**
 * A user as a list row shows it, handed to UserInfoSupport to open the user.
 */
public class UserInfo {

    /**
     * May be null; UserInfoSupport opens nothing while it is.
     */
    private Long userId;
    private String imageUri;
    private String nickName;
    private String identifierToken;
    private String userIdentifier;
    private String detailUrl;
    private Double distance;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setIdentifierToken(String identifierToken) {
        this.identifierToken = identifierToken;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }
}
