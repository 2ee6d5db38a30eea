/*
 * Request to check official privilege for a scene token and a category id; neither field can be
 * read back.
 */
package com.taltevo.rest.organization;

public class CheckOfficalPrivilegeBySceneCommand {

    private String sceneToken;
    private Long categoryId;

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }
}
