/*
 * Write-only request input carrying only a scene token.
 */
package com.taltevo.rest.community_map;

public class ListCommunityMapSearchTypesCommand {
    private String sceneToken;

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }
}
