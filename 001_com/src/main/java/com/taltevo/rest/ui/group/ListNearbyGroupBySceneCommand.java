/*
 * Holds a scene token, a longitude and latitude pair, and a page offset. Only the page offset can
 * be both set and read.
 */
package com.taltevo.rest.ui.group;

public class ListNearbyGroupBySceneCommand {

    private String sceneToken;
    /**
     * Coordinates are boxed Doubles set independently, so one can be present without the other.
     */
    private Double longitude;
    private Double latitude;
    /**
     * An Integer offset rather than an anchor; it stays null until set.
     */
    private Integer pageOffset;

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Integer getPageOffset() {
        return pageOffset;
    }

    public void setPageOffset(Integer pageOffset) {
        this.pageOffset = pageOffset;
    }
}
