/*
 * Collects the inputs of a verify-and-log-on request: a signup token, a verification code, an
 * initial password, a device identifier, and namespace and region numbers. Every field is a
 * nullable wrapper or string set through its own setter, and only the initial password can also be
 * read back.
 */
package com.taltevo.rest.user;

public class VerifyAndLogonCommand {

    private String signupToken;
    private String verificationCode;
    private String initialPassword;
    private String deviceIdentifier;
    private Integer namespaceId;
    private Integer regionCode;

    public void setSignupToken(String signupToken) {
        this.signupToken = signupToken;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getInitialPassword() {
        return initialPassword;
    }

    public void setInitialPassword(String initialPassword) {
        this.initialPassword = initialPassword;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setRegionCode(Integer regionCode) {
        this.regionCode = regionCode;
    }
}
