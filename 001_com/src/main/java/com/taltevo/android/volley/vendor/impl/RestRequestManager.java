package com.taltevo.android.volley.vendor.impl;

import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * Queues requests under a tag, so that a screen can cancel its own.
 */
public class RestRequestManager {

    public static void addRequest(Request<?> request, Object tag) {
        if (tag != null) {
            request.setTag(tag);
        }
        VolleyTrigger.getRequestQueue().add(request);
    }

    public static void addRequest(RestRequestBase request, Object tag) {
        addRequest(request.call(), tag);
    }

    public static void cancelAll(Object tag) {
        if (tag != null && VolleyTrigger.getRequestQueue() != null) {
            VolleyTrigger.getRequestQueue().cancelAll(tag);
        }
    }
}
