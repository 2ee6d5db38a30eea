/*
 * Holds a single community id, which is written only through its setter.
 */
package com.taltevo.rest.ui.user;

public class ListUserRelateScenesByCommunityId {

    private Long communityId;

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }
}
