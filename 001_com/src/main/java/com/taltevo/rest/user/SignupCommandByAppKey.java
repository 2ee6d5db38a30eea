/*
 * Input for signing up a user by app key: a type string, the user identifier, an override switch,
 * a channel id, and namespace and region codes.
 */
package com.taltevo.rest.user;

public class SignupCommandByAppKey {

    private String type;
    private String userIdentifier;
    /**
     * ifExistsThenOverride is an Integer, so it is null when unset; this class gives its values no
     * meaning.
     */
    private Integer ifExistsThenOverride;
    private Long channel_id;
    private Integer namespaceId;
    private Integer regionCode;

    public void setType(String type) {
        this.type = type;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public void setIfExistsThenOverride(Integer ifExistsThenOverride) {
        this.ifExistsThenOverride = ifExistsThenOverride;
    }

    public void setChannel_id(Long channel_id) {
        this.channel_id = channel_id;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setRegionCode(Integer regionCode) {
        this.regionCode = regionCode;
    }
}
