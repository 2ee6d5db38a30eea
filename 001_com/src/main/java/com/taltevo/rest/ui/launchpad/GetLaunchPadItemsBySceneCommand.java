/*
 * Holds a scene token, an item location and an item group, all strings written only through
 * setters.
 */
package com.taltevo.rest.ui.launchpad;

public class GetLaunchPadItemsBySceneCommand {
    private String sceneToken;
    /**
     * Each of the strings left unset stays null.
     */
    private String itemLocation;
    private String itemGroup;

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public void setItemLocation(String itemLocation) {
        this.itemLocation = itemLocation;
    }

    public void setItemGroup(String itemGroup) {
        this.itemGroup = itemGroup;
    }
}
