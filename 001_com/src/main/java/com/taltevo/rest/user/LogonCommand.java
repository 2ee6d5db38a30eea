/*
 * Credentials for a logon: a user identifier and password, the device identifier, and namespace
 * and region codes held as Integer objects.
 */
package com.taltevo.rest.user;

public class LogonCommand {

    private String userIdentifier;
    private String password;
    private String deviceIdentifier;
    private Integer namespaceId;
    /**
     * regionCode is an Integer wrapper, so leaving it unset gives null, not 0.
     */
    private Integer regionCode;

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public void setPassword(String password) {
        this.password = password;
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
