/*
 * Read-only set of signature values: an id and a name, the signature string, an app key, a Long
 * timestamp and an Integer random number.
 */
package com.taltevo.rest.user;

public class GetSignatureCommandResponse {

    private Long id;
    private String name;
    private String signature;
    private String appKey;
    private Long timeStamp;
    private Integer randomNum;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSignature() {
        return signature;
    }

    public String getAppKey() {
        return appKey;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public Integer getRandomNum() {
        return randomNum;
    }
}
