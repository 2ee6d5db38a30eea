package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.activity.ActivityDTO;

import java.util.List;

/**
 * Caches activity lists in table_activity, one row per activity under the api key of the list
 * request that brought it. Loaders query CacheUri.ACTIVITY with PROJECTION and read rows with build.
 */
public class ActivityCache {

    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_JSON = "json";
    public static final String KEY_ACTIVITY_ID = "activity_id";
    public static final String KEY_POST_ID = "post_id";

    public static final String[] PROJECTION = {KEY_MAIN_ID, KEY_API_KEY, KEY_JSON, KEY_ACTIVITY_ID, KEY_POST_ID};
    private static final int _JSON = 2;

    public static ActivityDTO build(Cursor cursor) {
        return GsonHelper.fromJson(cursor.getString(_JSON), ActivityDTO.class);
    }

    private static ContentValues[] toContentValues(String apiKey, List<ActivityDTO> list) {
        ContentValues[] values = new ContentValues[list.size()];
        for (int i = 0; i < list.size(); i++) {
            ActivityDTO dto = list.get(i);
            values[i] = new ContentValues();
            values[i].put(KEY_API_KEY, apiKey);
            values[i].put(KEY_JSON, GsonHelper.toJson(dto));
            values[i].put(KEY_ACTIVITY_ID, dto.getActivityId());
            values[i].put(KEY_POST_ID, dto.getPostId());
        }
        return values;
    }

    /** Replaces the rows of the api key; a null or empty list clears them. */
    public static synchronized void updateAll(Context context, String apiKey, List<ActivityDTO> list) {
        if (list == null || list.isEmpty()) {
            context.getContentResolver().delete(CacheProvider.CacheUri.ACTIVITY, KEY_API_KEY + " = ?", new String[]{String.valueOf(apiKey)});
            return;
        }
        Bundle bundle = CacheUtil.toBundle(CacheProvider.CacheUri.ACTIVITY, KEY_API_KEY + " = ?",
                new String[]{String.valueOf(apiKey)}, toContentValues(apiKey, list));
        context.getContentResolver().call(CacheProvider.CacheUri.ACTIVITY, CacheProvider.FUNCTION_CACHE, null, bundle);
    }

    /** Adds a further page under the api key. */
    public static synchronized void incrementUpdate(Context context, String apiKey, List<ActivityDTO> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        context.getContentResolver().bulkInsert(CacheProvider.CacheUri.ACTIVITY, toContentValues(apiKey, list));
    }
}
