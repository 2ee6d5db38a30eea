/*
 * Holds a single scene token, which is written only through its setter.
 */
package com.taltevo.rest.ui.user;

public class GetUserRelatedAddressCommand {

    private String sceneToken;

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }
}
