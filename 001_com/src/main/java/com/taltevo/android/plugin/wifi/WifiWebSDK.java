package com.taltevo.android.plugin.wifi;

import android.content.Context;

import cn.eshore.wifisdk.WifiSDKResultListener;

/**
 * Web-portal login of the park network. The portal keeps no address in the app, so the login
 * state is the phone's own: login answers errno "0" (or "2" when already logged in), logout "0".
 */
public class WifiWebSDK {
    private static boolean sLoggedIn;

    public WifiWebSDK(Context context) {
    }

    public void login(WifiSDKResultListener listener) {
        String errno = sLoggedIn ? "2" : "0";
        sLoggedIn = true;
        listener.onResult(true, "{\"errno\":\"" + errno + "\"}");
    }

    public void logout(WifiSDKResultListener listener) {
        sLoggedIn = false;
        listener.onResult(true, "0");
    }
}
