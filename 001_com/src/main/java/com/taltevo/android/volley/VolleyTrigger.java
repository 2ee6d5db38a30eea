/*
 * Holds process-wide network settings in static fields and wires up the shared request queue.
 * initialize stores the server settings in Preferences, keeps the network-state helper, and builds
 * the queue in RestRequestManager on its first call. The setters only record values for other code
 * to read.
 */
package com.taltevo.android.volley;

import android.content.Context;

import com.taltevo.android.volley.framwork.RequestQueue;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.framwork.toolbox.BasicNetwork;
import com.taltevo.android.volley.framwork.toolbox.DiskBasedCache;
import com.taltevo.android.volley.framwork.toolbox.HurlStack;
import com.taltevo.android.volley.vendor.tools.NetStateHelper;
import com.taltevo.android.volley.vendor.tools.Preferences;

import java.io.File;

/**
 * Sets up the network layer: the server base, the request queue and the values sent with every
 * request.
 */
public class VolleyTrigger {

    private static NetStateHelper sNetHelper;
    /**
     * Starts as an empty string rather than null, so getUserAgent returns a string before any
     * setter runs.
     */
    private static String sUserAgent = "";
    private static String sDeviceId;
    private static String sLogWriteOutPath;
    private static boolean sDebuggable;
    private static boolean sCheckoutLogToSDCard;

    /**
     * Synchronized so that two concurrent first calls cannot each build a queue.
     */
    public static synchronized void initialize(Context context, String serverBase, String prefix, String cacheDir, NetStateHelper netHelper) {
        Preferences.initialize(context, serverBase, prefix, cacheDir);
        sNetHelper = netHelper;
        // Later calls update the preferences and the helper but keep the queue, its cache
        // directory and its size limit from the first call.
        if (RestRequestManager.mRequestQueue == null) {
            // The disk cache lives in a volley folder under cacheDir and is capped at 5 × 1024 ×
            // 1024 = 5,242,880 bytes.
            RestRequestManager.mRequestQueue = new RequestQueue(new DiskBasedCache(new File(cacheDir, "volley"), 5 * 1024 * 1024),
                    new BasicNetwork(new HurlStack()));
            // start launches Volley's cache and network dispatcher threads, which process queued
            // requests.
            RestRequestManager.mRequestQueue.start();
        }
    }

    public static NetStateHelper getNetHelper() {
        return sNetHelper;
    }

    public static String getUserAgent() {
        return sUserAgent;
    }

    public static void setUserAgent(String userAgent) {
        sUserAgent = userAgent;
    }

    public static void setDeviceId(String deviceId) {
        sDeviceId = deviceId;
    }

    public static void setLogWriteOutPath(String path) {
        sLogWriteOutPath = path;
    }

    public static void setDebuggable(boolean debuggable) {
        sDebuggable = debuggable;
    }

    public static boolean isDebuggable() {
        return sDebuggable;
    }

    public static void setCheckoutLogToSDCard(boolean checkout) {
        sCheckoutLogToSDCard = checkout;
    }
}
