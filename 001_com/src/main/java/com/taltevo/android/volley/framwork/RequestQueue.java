/*
 * Volley's request queue, typed to take this layer's cache and a network.
 */
package com.taltevo.android.volley.framwork;

import com.android.volley.Network;

public class RequestQueue extends com.android.volley.RequestQueue {

    public RequestQueue(Cache cache, Network network) {
        super(cache, network);
    }
}
