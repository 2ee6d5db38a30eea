/*
 * Reports whether the active network is connected by asking ConnectivityManager again on each
 * isConnected call. It also formats the Wi-Fi address as dotted text.
 */
package com.taltevo.android.volley.vendor.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.util.Locale;

/**
 * Tells whether the device has a network.
 */
public class NetStateHelper {

    private final Context mContext;
    /**
     * Starts as true. Because isConnected refreshes it first, this default shows only if the field
     * is read before resume runs.
     */
    private boolean mConnected = true;

    public NetStateHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public void resume() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No manager, or no active network, counts as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        mConnected = info != null && info.isConnected();
    }

    public boolean isConnected() {
        resume();
        return mConnected;
    }

    public static String getIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifiManager == null ? 0 : wifiManager.getConnectionInfo().getIpAddress();
        return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, ip >> 8 & 0xff, ip >> 16 & 0xff, ip >> 24 & 0xff);
    }
}
