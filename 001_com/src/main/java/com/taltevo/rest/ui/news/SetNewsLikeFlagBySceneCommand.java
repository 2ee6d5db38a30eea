/*
 * Holds a scene token and a news token, both strings written only through setters.
 */
package com.taltevo.rest.ui.news;

public class SetNewsLikeFlagBySceneCommand {
    private String sceneToken;
    private String newsToken;

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public void setNewsToken(String newsToken) {
        this.newsToken = newsToken;
    }
}
