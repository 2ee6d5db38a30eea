/*
 * Input for logging on with a login token string, scoped by an Integer namespace id.
 */
package com.taltevo.rest.user;

public class LogonByTokenCommand {

    private String loginToken;
    private Integer namespaceId;

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
}
