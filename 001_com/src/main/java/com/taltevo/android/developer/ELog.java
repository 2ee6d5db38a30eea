/*
 * Holds process-wide switches for the app's logging and wraps android.util.Log so that each level
 * call writes only while the main switch is on. The other switches are only stored and read back
 * here, and code elsewhere checks them through their getters. All state is static, so a setter
 * call affects every later caller at once.
 */
package com.taltevo.android.developer;

import android.util.Log;

/**
 * The app's log, switched on and off by the developer options.
 */
public class ELog {

    /**
     * Off by default, as are the other switches, until a setter turns it on; it gates v, d, i, w
     * and e.
     */
    private static boolean sLoggable;
    private static boolean sNetworkLoggable;
    private static boolean sDebugInfoLoggable;
    private static boolean sPushServerLoggable;
    private static boolean sWebSocketLoggable;
    private static boolean sWriteLogToSDCard;

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        if (sLoggable) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (sLoggable) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (sLoggable) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (sLoggable) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (sLoggable) Log.e(tag, String.valueOf(msg));
    }

    public static boolean isLoggable() {
        return sLoggable;
    }

    public static void setLoggable(boolean loggable) {
        sLoggable = loggable;
    }

    public static boolean isNetworkLoggable() {
        return sNetworkLoggable;
    }

    public static void setNetworkLoggable(boolean loggable) {
        sNetworkLoggable = loggable;
    }

    public static boolean isDebugInfoLoggable() {
        return sDebugInfoLoggable;
    }

    public static void setDebugInfoLoggable(boolean loggable) {
        sDebugInfoLoggable = loggable;
    }

    public static boolean isPushServerLoggable() {
        return sPushServerLoggable;
    }

    public static void setPushServerLoggable(boolean loggable) {
        sPushServerLoggable = loggable;
    }

    public static boolean isWebSocketLoggable() {
        return sWebSocketLoggable;
    }

    public static void setWebSocketLoggable(boolean loggable) {
        sWebSocketLoggable = loggable;
    }

    public static boolean isWriteLogToSDCard() {
        return sWriteLogToSDCard;
    }

    public static void setWriteLogToSDCard(boolean write) {
        sWriteLogToSDCard = write;
    }
}
