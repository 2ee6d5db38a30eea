/*
 * Keeps a log of door openings as a JSON list of strings in LocalPreferences and can log how many
 * entries are stored. Each syncLog call loads the whole list, adds one "doorId,address,millis"
 * entry and writes the whole list back, so the stored string grows with every opening.
 */
package com.taltevo.android.plugin.accesscontrol.cache;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.plugin.accesscontrol.model.LockDevice;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;

/**
 * The door-open log: each opening is kept on the phone (door id, lock address, time).
 */
public class SyncLogHelper {
    private static final String TAG = SyncLogHelper.class.getSimpleName();
    private static final String KEY_LOG = "pref_key_access_open_log";
    private final Context mContext;

    public SyncLogHelper(Context context) {
        mContext = context;
    }

    public void syncLog(LockDevice device) {
        // A null device records nothing.
        if (device == null) {
            return;
        }
        ArrayList<String> log = load();
        log.add(device.getDoorId() + "," + device.getDeviceAddress() + "," + System.currentTimeMillis());
        LocalPreferences.saveString(mContext, KEY_LOG, GsonHelper.toJson(log));
    }

    public void syncLogFromDb() {
        ELog.i(TAG, "open log entries: " + load().size());
    }

    /**
     * A missing key or unreadable JSON gives an empty list, so callers never handle null.
     */
    private ArrayList<String> load() {
        ArrayList<String> log = GsonHelper.fromJson(LocalPreferences.getString(mContext, KEY_LOG, null),
                new TypeToken<ArrayList<String>>() {}.getType());
        return log == null ? new ArrayList<String>() : log;
    }
}
