/*
 * Holds a scene token and a Long id, written only through setters, in the same shape as the add
 * command.
 */
package com.taltevo.rest.ui.launchpad;

public class DeleteLaunchPadItemBySceneCommand {
    private String sceneToken;
    private Long id;

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
