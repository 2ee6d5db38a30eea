/*
 * Stores three JSON strings in LocalPreferences under fixed names and parses them back with
 * GsonHelper. The capability JSON is saved exactly as the caller gives it, while the QR key list
 * and the UserKey are serialized here. Each cache call overwrites the earlier value, and each load
 * reads with a null default, so before the first save a load returns whatever GsonHelper yields
 * for null text.
 */
package com.taltevo.android.plugin.accesscontrol.utils;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.plugin.accesscontrol.model.AccessCapability;
import com.taltevo.android.plugin.accesscontrol.model.QrKey;
import com.taltevo.android.plugin.accesscontrol.model.UserKey;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;

/**
 * Keeps the door keys and the access capability as JSON in the preferences, so keys show offline.
 */
public class CacheDoorKey {
    /**
     * Preference names; renaming one leaves data saved under the old name unread.
     */
    private static final String KEY_CAPABILITY = "pref_key_access_capability";
    private static final String KEY_QR_KEYS = "pref_key_access_qr_keys";
    private static final String KEY_DOOR_KEYS = "pref_key_access_door_keys";

    /**
     * Saves the caller's string without checking that it parses; loadAccessCapapility parses it
     * only when read.
     */
    public static void cacheAccessCapapility(Context context, String json) {
        LocalPreferences.saveString(context, KEY_CAPABILITY, json);
    }

    public static AccessCapability loadAccessCapapility(Context context) {
        return GsonHelper.fromJson(LocalPreferences.getString(context, KEY_CAPABILITY, null), AccessCapability.class);
    }

    public static void cacheQrkey(Context context, ArrayList<QrKey> keys) {
        LocalPreferences.saveString(context, KEY_QR_KEYS, GsonHelper.toJson(keys));
    }

    public static ArrayList<QrKey> loadCacheQrkey(Context context) {
        // The TypeToken carries the element type, so Gson builds QrKey objects rather than generic
        // maps.
        return GsonHelper.fromJson(LocalPreferences.getString(context, KEY_QR_KEYS, null),
                new TypeToken<ArrayList<QrKey>>() {}.getType());
    }

    public static void cacheDoorkey(Context context, UserKey userKey) {
        // Writes the whole UserKey, so the new key list replaces the saved one instead of merging
        // with it.
        LocalPreferences.saveString(context, KEY_DOOR_KEYS, GsonHelper.toJson(userKey));
    }

    public static UserKey loadCacheDoorkey(Context context) {
        return GsonHelper.fromJson(LocalPreferences.getString(context, KEY_DOOR_KEYS, null), UserKey.class);
    }
}
