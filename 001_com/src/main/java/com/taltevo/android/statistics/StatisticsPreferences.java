/*
 * Reads and writes the private "statistics" preferences file, opening it again through the app
 * context on every call. The two synchronized methods read, change and write back, so concurrent
 * callers do not lose each other's updates.
 */
package com.taltevo.android.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * What the statistics keep between runs: the session id, the upload strategy (JSON), the upload
 * records (JSON map) and the last log id.
 */
class StatisticsPreferences {

    private static final String KEY_UPLOAD_STRATEGY = "pref_key_upload_strategy";
    private static final String KEY_LOG_UPLOAD_RECORD = "pref_key_log_upload_record";
    private static final String KEY_LOG_ID = "pref_key_log_id";

    static SharedPreferences getSharedPreferences() {
        return TaltevoApp.getContext().getSharedPreferences("statistics", Context.MODE_PRIVATE);
    }

    static String getUploadStrategy() {
        // Empty string when no strategy has been saved.
        return getSharedPreferences().getString(KEY_UPLOAD_STRATEGY, "");
    }

    static void resetLogId() {
        getSharedPreferences().edit().putLong(KEY_LOG_ID, 0).apply();
    }

    static synchronized long nextLogId() {
        // apply updates the in-memory preferences at once, so the next call reads this id even
        // before the disk write finishes; with 41 stored, this returns 42.
        long logId = getSharedPreferences().getLong(KEY_LOG_ID, 0) + 1;
        getSharedPreferences().edit().putLong(KEY_LOG_ID, logId).apply();
        return logId;
    }

    static Map<String, String> getLogUploadRecord() {
        Map<String, String> record = GsonHelper.fromJson(getSharedPreferences().getString(KEY_LOG_UPLOAD_RECORD, ""),
                new TypeToken<HashMap<String, String>>() {
                }.getType());
        // A null parse result becomes an empty HashMap, so callers can add to it.
        return record == null ? new HashMap<String, String>() : record;
    }

    static synchronized void saveLogUploadRecord(String key, String value) {
        Map<String, String> record = getLogUploadRecord();
        // An existing key is overwritten: {a=1} saved with (a, 2) becomes {a=2}.
        record.put(key, value);
        getSharedPreferences().edit().putString(KEY_LOG_UPLOAD_RECORD, GsonHelper.toJson(record)).apply();
    }
}
