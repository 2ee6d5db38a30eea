/*
 * Keeps one cached row per api key. update deletes the key's rows and inserts a single row whose
 * json column holds the Gson-serialized category list. get reads that column back through the same
 * content URI and parses it into the list type.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.activity.ActivityCategoryDTO;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Caches one JSON list of activity categories per api key in table_activity_category.
 */
public class ActivityCategoryCache {

    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_JSON = "json";

    private static final String[] PROJECTION = {KEY_JSON};

    /**
     * Synchronized on the class, so the delete and insert of two update calls in this process
     * cannot interleave. If they did, the same key could end up with two rows.
     */
    public static synchronized void update(Context context, String apiKey, List<ActivityCategoryDTO> list) {
        ContentResolver resolver = context.getContentResolver();
        String[] whereArgs = new String[]{String.valueOf(apiKey)};
        // Deleting first keeps these calls to one row per key. get would only parse the first row
        // anyway.
        resolver.delete(CacheProvider.CacheUri.ACTIVITY_CATEGORY_CACHE, KEY_API_KEY + " = ?", whereArgs);
        ContentValues values = new ContentValues();
        values.put(KEY_API_KEY, apiKey);
        values.put(KEY_JSON, GsonHelper.toJson(list));
        resolver.bulkInsert(CacheProvider.CacheUri.ACTIVITY_CATEGORY_CACHE, new ContentValues[]{values});
    }

    /** Never null. */
    public static List<ActivityCategoryDTO> get(Context context, String apiKey) {
        List<ActivityCategoryDTO> list = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.ACTIVITY_CATEGORY_CACHE, PROJECTION,
                    KEY_API_KEY + " = ?", new String[]{String.valueOf(apiKey)}, null);
            // On a fresh cursor, moveToNext lands on the first row, and only that row is parsed.
            // No row, or a null cursor, leaves list null.
            if (cursor != null && cursor.moveToNext()) {
                list = GsonHelper.fromJson(cursor.getString(0), new TypeToken<List<ActivityCategoryDTO>>(){}.getType());
            }
        } finally {
            // The close runs in finally, so the cursor is released even when the JSON parse
            // throws.
            Utils.close(cursor);
        }
        // The fallback covers both no cached row and a parse that yields null, so callers can
        // iterate without a null check.
        return list == null ? new ArrayList<ActivityCategoryDTO>() : list;
    }
}
