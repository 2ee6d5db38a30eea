/*
 * Holds OAuth2 authorization request parameters: client id, redirect URI, response type, scope and
 * state. The fields and three of the setters keep the snake_case parameter names, and there are no
 * getters.
 */
package com.taltevo.rest.oauth2;

public class AuthorizationCommand {

    private String client_id;
    private String redirect_uri;
    private String response_type;
    private String scope;
    private String state;

    public void setclient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setredirect_uri(String redirect_uri) {
        this.redirect_uri = redirect_uri;
    }

    public void setresponse_type(String response_type) {
        this.response_type = response_type;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setState(String state) {
        this.state = state;
    }
}
