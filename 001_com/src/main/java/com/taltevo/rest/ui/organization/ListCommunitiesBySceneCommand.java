/*
 * Holds a single scene token, which is written only through its setter.
 */
package com.taltevo.rest.ui.organization;

public class ListCommunitiesBySceneCommand {

    private String sceneToken;

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }
}
