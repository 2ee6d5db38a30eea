package com.taltevo.android.volley.vendor.impl;

import com.taltevo.android.volley.framwork.RequestQueue;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * Queues requests under a tag, so that a screen can cancel its own.
 */
public class RestRequestManager {

    /** The queue that REST requests go through; VolleyTrigger makes it. */
    public static RequestQueue mRequestQueue;

    public static void addRequest(Request<?> request, Object tag) {
        if (tag != null) {
            request.setTag(tag);
        }
        mRequestQueue.add(request);
    }

    public static void addRequest(RestRequestBase request, Object tag) {
        addRequest(request.call(), tag);
    }

    public static void cancelAll(Object tag) {
        if (tag != null && mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
}
