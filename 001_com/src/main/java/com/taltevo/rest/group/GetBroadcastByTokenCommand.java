/*
 * Request holding a broadcast token string, set through its only setter.
 */
package com.taltevo.rest.group;

public class GetBroadcastByTokenCommand {

    private String broadcastToken;

    public void setBroadcastToken(String broadcastToken) {
        this.broadcastToken = broadcastToken;
    }
}
