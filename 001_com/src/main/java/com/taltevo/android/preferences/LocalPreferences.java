/*
 * Reads and writes values in the default shared preferences, through one private accessor that
 * every method uses. A session counts as logged in only when both a non-empty token and a positive
 * user id are stored. Saves use apply, which updates memory at once and writes to disk later. The
 * device id is made the first time it is asked for and is kept after that.
 */
package com.taltevo.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.taltevo.android.volley.vendor.tools.Preferences;

import java.util.UUID;

/**
 * The app's own preferences: the logged-on user's session and small values of the screens.
 */
public class LocalPreferences {

    public static final String KEY_UID = "pref_key_uid";
    public static final String KEY_ACCOUNT = "pref_key_account";
    /**
     * Private, so the id is reached only through getDeviceID.
     */
    private static final String KEY_DEVICE_ID = "pref_key_device_id";

    private static SharedPreferences get(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isLoggedIn(Context context) {
        // Example: a stored token with uid 0 reads as logged out.
        return !TextUtils.isEmpty(getToken(context)) && getUid(context) > 0;
    }

    public static long getUid(Context context) {
        // 0 means no user is stored.
        return get(context).getLong(KEY_UID, 0);
    }

    public static String getAccount(Context context) {
        return get(context).getString(KEY_ACCOUNT, "");
    }

    public static String getToken(Context context) {
        // The key comes from the networking tools' Preferences class, so the token is stored under
        // that shared key name.
        return get(context).getString(Preferences.KEY_TOKEN, "");
    }

    public static void saveToken(Context context, String token) {
        saveString(context, Preferences.KEY_TOKEN, token);
    }

    /** Ends the session: the token and the user id are forgotten, the account stays for the next logon. */
    public static void offLine(Context context) {
        get(context).edit().remove(Preferences.KEY_TOKEN).remove(KEY_UID).apply();
    }

    /** An id of this installation, made once. */
    public static String getDeviceID(Context context) {
        // A null default, not an empty string, marks an id never made.
        String id = getString(context, KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // Saved at once so that later calls return the same id.
            saveString(context, KEY_DEVICE_ID, id);
        }
        return id;
    }

    public static String getString(Context context, String key, String defValue) {
        return get(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return get(context).getLong(key, defValue);
    }

    public static void saveLong(Context context, String key, long value) {
        get(context).edit().putLong(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return get(context).getInt(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }
}
