/*
 * Caches one list of ServiceAllianceDTO per API key as a single JSON text column. update
 * serializes the list through deConstruct and replaces any rows for that key with one new row. get
 * queries by key, moves to the first row and passes the cursor to generate, which parses the JSON
 * back into a list. An empty list comes back when there is no cursor, no row, a null column or
 * unparsable JSON. Keys are always bound as selection arguments.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.yellowPage.ServiceAllianceDTO;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     CREATE TABLE IF NOT EXISTS table_service_alliance (
 *     _id integer primary key autoincrement,
 *     api_key text,
 *     json text,
 *     login_account bigint,
 *     table_version integer);
 * </pre>
 */
public class ServiceAllianceCache {

    private static final String TAG = ServiceAllianceCache.class.getSimpleName();

    public static final String TABLE_NAME = "table_service_alliance";

    public static final String KEY_MAIN_ID = BaseColumns._ID;
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_JSON = "json";

    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_API_KEY + " text, "
            + KEY_JSON + " text, "
            + "login_account bigint, "
            + "table_version integer);";

    /**
     * Positions in a cursor built with PROJECTION; _JSON = 2 is the third entry, after the main id
     * and the API key.
     */
    private final static int _API_KEY = 1;
    private final static int _JSON = 2;

    public static final String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_API_KEY,
            KEY_JSON,
    };

    /**
     * Expects the cursor already positioned on a row. Reads the JSON column as bytes, decodes them
     * with the platform default charset, trims them and parses with a TypeToken so Gson keeps the
     * generic list type. A JsonSyntaxException is printed and an empty list is returned.
     */
    public static List<ServiceAllianceDTO> generate(Cursor cursor){
        Gson gson = GsonHelper.newGson();
        List<ServiceAllianceDTO> list = new ArrayList<>();
        try {
            if (cursor.getBlob(_JSON) != null) {
                String json = new String(cursor.getBlob(_JSON)).trim();
                list = gson.fromJson(json, new TypeToken<List<ServiceAllianceDTO>>(){}.getType());
            }
        }catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Builds the row for one key; the whole list goes into one JSON value, and the main id is left
     * for the autoincrement key.
     */
    public static ContentValues deConstruct(String apiKey, List<ServiceAllianceDTO> list){
        ContentValues values = new ContentValues();
        values.put(KEY_API_KEY, apiKey);
        values.put(KEY_JSON, GsonHelper.toJson(list));
        return values;
    }

    /**
     * Synchronized on the class, so two update calls in this process cannot interleave their
     * delete and insert. Delete-then-insert keeps one row per key written here. String.valueOf
     * turns a null key into the text "null", so a null key is stored and matched under that text.
     */
    public static synchronized void update(Context context,String apiKey, List<ServiceAllianceDTO> list){
        ContentResolver contentResolver = context.getContentResolver();

        String where = KEY_API_KEY + " = ?";
        String[] whereArgs = new String[]{String.valueOf(apiKey)};

        // replace the cached row for this key
        contentResolver.delete(CacheProvider.CacheUri.SERVICE_ALLIANCE_CACHE, where, whereArgs);
        ContentValues[] contentValues = new ContentValues[1];
        contentValues[0] = deConstruct(apiKey, list);
        // The one-element array inserts exactly the single replacement row.
        contentResolver.bulkInsert(CacheProvider.CacheUri.SERVICE_ALLIANCE_CACHE, contentValues);
    }

    /**
     * Returns the list stored in the first matching row only, or an empty list, never null from
     * this method itself.
     */
    public static List<ServiceAllianceDTO> get(Context context, String apiKey) {
        List<ServiceAllianceDTO> list = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        String where = KEY_API_KEY + " = ?";
        String[] whereArgs = new String[]{String.valueOf(apiKey)};

        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.SERVICE_ALLIANCE_CACHE, PROJECTION, where, whereArgs, null);
            if (null != cursor) {
                if (cursor.moveToNext()) {
                    list = ServiceAllianceCache.generate(cursor);
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return list;
    }

}
