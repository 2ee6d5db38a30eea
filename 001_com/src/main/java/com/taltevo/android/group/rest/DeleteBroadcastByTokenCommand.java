/*
 * Command holding only the token of the broadcast to delete, as sent by
 * DeleteBroadcastByTokenRequest.
 */
package com.taltevo.android.group.rest;

public class DeleteBroadcastByTokenCommand {

    private String broadcastToken;

    public void setBroadcastToken(String broadcastToken) {
        this.broadcastToken = broadcastToken;
    }
}
