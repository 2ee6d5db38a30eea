/*
 * Input for resending a verification code, keyed by a signup token string. Its Integer namespace
 * and region codes stay null if they are not set.
 */
package com.taltevo.rest.user;

public class ResendVerificationCodeCommand {

    private String signupToken;
    private Integer namespaceId;
    private Integer regionCode;

    public void setSignupToken(String signupToken) {
        this.signupToken = signupToken;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setRegionCode(Integer regionCode) {
        this.regionCode = regionCode;
    }
}
