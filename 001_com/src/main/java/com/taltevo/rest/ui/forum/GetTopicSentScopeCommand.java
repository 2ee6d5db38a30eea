/*
 * Holds a scene token and a scope type, both strings written only through setters.
 */
package com.taltevo.rest.ui.forum;

public class GetTopicSentScopeCommand {

    private String sceneToken;
    private String scopeType;

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public void setScopeType(String scopeType) {
        this.scopeType = scopeType;
    }
}
