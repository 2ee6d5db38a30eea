package com.taltevo.android.volley.framwork;

import com.android.volley.Response;

/**
 * A request of the network layer, on top of Volley's.
 */
public abstract class Request<T> extends com.android.volley.Request<T> {

    private boolean mIgnoreHistory;

    public Request(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
    }

    /** A request that ignores history is sent even when an equal one was answered before. */
    public Request<T> setIgnoreHistory(boolean ignoreHistory) {
        mIgnoreHistory = ignoreHistory;
        return this;
    }

    public boolean isIgnoreHistory() {
        return mIgnoreHistory;
    }
}
