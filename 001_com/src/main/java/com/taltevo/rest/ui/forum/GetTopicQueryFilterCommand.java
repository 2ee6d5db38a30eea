/*
 * Holds a scene token and a filter type. Only the scene token can be read back; the filter type
 * has a setter alone.
 */
package com.taltevo.rest.ui.forum;

public class GetTopicQueryFilterCommand {

    private String sceneToken;
    private String filterType;

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }
}
