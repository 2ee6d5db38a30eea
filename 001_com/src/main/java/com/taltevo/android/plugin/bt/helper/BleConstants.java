/*
 * Names the broadcast actions BleHelper sends as a lock link goes through its steps, and builds
 * one IntentFilter that matches all seven of them for a receiver to register.
 */
package com.taltevo.android.plugin.bt.helper;

import android.content.IntentFilter;

/**
 * Broadcasts of the Bluetooth link to a lock, with the lock's address in EXTRA_ADDRESS.
 */
public class BleConstants {
    public static final String ACTION_GATT_CONNECTED = "com.taltevo.android.ble.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.taltevo.android.ble.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_SERVICES_DISCOVERED = "com.taltevo.android.ble.ACTION_SERVICES_DISCOVERED";
    public static final String ACTION_GATT_CONFIGURED = "com.taltevo.android.ble.ACTION_GATT_CONFIGURED";
    /**
     * Sent after each command write, with a boolean extra named write that is true on GATT
     * success.
     */
    public static final String ACTION_DATA_WRITED = "com.taltevo.android.ble.ACTION_DATA_WRITED";
    /**
     * Sent for each reply frame the lock notifies, with the frame bytes in the extra named data.
     */
    public static final String ACTION_DATA_AVAILABLE = "com.taltevo.android.ble.ACTION_DATA_AVAILABLE";
    public static final String ACTION_COMMAND_RESULT = "com.taltevo.android.ble.ACTION_COMMAND_RESULT";
    /**
     * Every action carries this extra; the connection steps also add an int extra named
     * connectedState.
     */
    public static final String EXTRA_ADDRESS = "address";

    /**
     * Builds a new filter on each call.
     */
    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_GATT_CONNECTED);
        filter.addAction(ACTION_GATT_DISCONNECTED);
        filter.addAction(ACTION_SERVICES_DISCOVERED);
        filter.addAction(ACTION_GATT_CONFIGURED);
        filter.addAction(ACTION_DATA_WRITED);
        filter.addAction(ACTION_DATA_AVAILABLE);
        filter.addAction(ACTION_COMMAND_RESULT);
        return filter;
    }
}
