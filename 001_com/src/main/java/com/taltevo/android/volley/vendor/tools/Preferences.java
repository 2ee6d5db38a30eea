package com.taltevo.android.volley.vendor.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The network layer's settings: the server base, and the session token and content server that
 * logon stores in the app's default preferences.
 */
public class Preferences {

    public static final String KEY_TOKEN = "pref_key_token";
    public static final String KEY_CONTENT_SERVER = "pref_key_content_server";

    private static String sServerBase;

    public static void initialize(Context context, String serverBase, String prefix, String cacheDir) {
        sServerBase = serverBase;
    }

    public static String getServerBase() {
        return sServerBase;
    }

    private static SharedPreferences get(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getToken(Context context) {
        return context == null ? null : get(context).getString(KEY_TOKEN, null);
    }

    /** The content server that uploads go to; the server base until logon names one. */
    public static String getContentServer(Context context) {
        return get(context).getString(KEY_CONTENT_SERVER, sServerBase);
    }

    public static long getLong(Context context, String key, long defValue) {
        return get(context).getLong(key, defValue);
    }

    public static void saveLong(Context context, String key, long value) {
        get(context).edit().putLong(key, value).apply();
    }
}
