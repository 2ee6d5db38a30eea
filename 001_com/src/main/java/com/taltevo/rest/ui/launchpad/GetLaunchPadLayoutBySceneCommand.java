/*
 * Holds a scene token, a layout name and a Long version code, all written only through setters.
 */
package com.taltevo.rest.ui.launchpad;

public class GetLaunchPadLayoutBySceneCommand {
    private String sceneToken;
    private String name;
    /**
     * A boxed Long, so it may be left null.
     */
    private Long versionCode;

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersionCode(Long versionCode) {
        this.versionCode = versionCode;
    }
}
