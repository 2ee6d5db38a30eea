/*
 * Holds a scene token plus a banner location and a banner group, all plain strings written only
 * through setters.
 */
package com.taltevo.rest.ui.banner;

public class GetBannersBySceneCommand {
    /**
     * Any of the three strings left unset stays null.
     */
    private String sceneToken;
    private String bannerLocation;
    private String bannerGroup;

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public void setBannerLocation(String bannerLocation) {
        this.bannerLocation = bannerLocation;
    }

    public void setBannerGroup(String bannerGroup) {
        this.bannerGroup = bannerGroup;
    }
}
