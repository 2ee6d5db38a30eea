/*
 * Command that carries a scene token and a request token, both set through setters and with no
 * getters.
 */
package com.taltevo.rest.approval;

public class CancelApprovalRequestBySceneCommand {

    private String sceneToken;
    private String requestToken;

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public void setRequestToken(String requestToken) {
        this.requestToken = requestToken;
    }
}
