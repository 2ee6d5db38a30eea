/*
 * Names the door authorization to remove by its id.
 */
package com.taltevo.rest.aclink;

public class DeleteDoorAuthCommand {
    private Long authId;

    public void setAuthId(Long authId) {
        this.authId = authId;
    }
}
