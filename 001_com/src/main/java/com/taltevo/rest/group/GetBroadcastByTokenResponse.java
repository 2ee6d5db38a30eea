/*
 * Wraps the single BroadcastDTO returned for a token lookup.
 */
package com.taltevo.rest.group;

public class GetBroadcastByTokenResponse {

    private BroadcastDTO broadcast;

    public BroadcastDTO getBroadcast() {
        return broadcast;
    }
}
