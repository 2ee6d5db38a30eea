/*
 * Tracks whether the device has a connected network and tells registered listeners each time that
 * state flips. resume registers a connectivity broadcast receiver once and takes a silent
 * snapshot. Each broadcast then runs updateState, which compares a fresh reading with the snapshot
 * and notifies listeners only on a change. Listeners are held through weak references, and cleared
 * entries are pruned while notifying or removing. The static helpers query ConnectivityManager and
 * WifiManager directly and never touch the cached state.
 */
package com.taltevo.android.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Follows the device's network state and tells the weakly held listeners when it changes.
 */
public class NetHelper {

    public interface NetStateListener {
        void onStateChange(boolean isConnected);
    }

    private final Context mContext;
    /**
     * Weakly held, so the helper alone does not keep a listener alive; an entry whose referent is
     * gone is dropped on the next notification or removal.
     */
    private final List<WeakReference<NetStateListener>> mListeners = new ArrayList<>();
    /**
     * The last state seen by resume or updateState; it stays false until resume has run, so
     * isConnected is only meaningful after that.
     */
    private boolean mConnected;
    /**
     * Keeps repeated resume calls from registering the same receiver twice.
     */
    private boolean mRegistered;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateState();
        }
    };

    public NetHelper(Context context) {
        // Uses the application context, so the registered receiver does not hold on to the
        // caller's activity.
        mContext = context.getApplicationContext();
    }

    public void resume() {
        if (!mRegistered) {
            mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            mRegistered = true;
        }
        // Snapshot taken without notifying, so listeners hear only about changes that come after
        // resume.
        mConnected = isNetworkConnected(mContext);
    }

    /** Reads the state again and tells the listeners if it changed. */
    public void updateState() {
        boolean connected = isNetworkConnected(mContext);
        // Repeated broadcasts that carry the same state are dropped, so listeners hear each flip
        // only once.
        if (connected == mConnected) {
            return;
        }
        mConnected = connected;
        for (Iterator<WeakReference<NetStateListener>> it = mListeners.iterator(); it.hasNext(); ) {
            NetStateListener listener = it.next().get();
            if (listener == null) {
                // Removing through the iterator keeps the loop valid while dead references are
                // cleared.
                it.remove();
            } else {
                listener.onStateChange(connected);
            }
        }
    }

    public boolean isConnected() {
        return mConnected;
    }

    /** The name of the network in use ("WIFI", "MOBILE" ...), "NONE" without one. */
    public String getCurrentNetworkType() {
        NetworkInfo info = activeNetwork(mContext);
        // A network that is present but not connected counts as none, and so does a null type
        // name.
        String name = info == null || !info.isConnected() ? null : info.getTypeName();
        return name == null ? "NONE" : name;
    }

    public void addWeakListener(NetStateListener listener) {
        mListeners.add(new WeakReference<>(listener));
    }

    public void removeWeakListener(NetStateListener listener) {
        for (Iterator<WeakReference<NetStateListener>> it = mListeners.iterator(); it.hasNext(); ) {
            NetStateListener held = it.next().get();
            // Also prunes every cleared reference it passes; a listener that was added twice loses
            // both of its entries.
            if (held == null || held == listener) {
                it.remove();
            }
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only the active network's type is compared, so when both Wi-Fi and mobile are up, only
        // the active one answers true.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static WifiInfo wifi(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager == null ? null : manager.getConnectionInfo();
    }

    public static String getCurrentWifiSSID(Context context) {
        WifiInfo info = wifi(context);
        // Returns an empty string when there is no Wi-Fi manager; otherwise returns the SSID as
        // the platform reports it.
        return info == null ? "" : info.getSSID();
    }

    public static String getCurrentWifiMacAddress(Context context) {
        WifiInfo info = wifi(context);
        // Returns the BSSID, which identifies the access point and not the device.
        return info == null ? "" : info.getBSSID();
    }
}
