/*
 * Logs each broadcast it receives, with the action and whether Wi-Fi is connected at that moment.
 * It changes no state.
 */
package com.taltevo.android.plugin.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.tools.NetHelper;

/**
 * Follows the Wi-Fi state while the connect screen is shown.
 */
public class WifiStateReceiver extends BroadcastReceiver {
    private static final String TAG = WifiStateReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        ELog.d(TAG, intent.getAction() + " wifi connected = " + NetHelper.isWifiConnected(context));
    }
}
