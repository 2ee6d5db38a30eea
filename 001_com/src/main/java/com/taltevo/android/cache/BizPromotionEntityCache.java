/*
 * Caches one list of promotion entity DTOs per api key as a single JSON text row in a content
 * provider table. update deletes the key's rows and then bulk-inserts one row built by
 * deConstruct. get queries the key's rows, reads only the first, and generate parses its JSON
 * column back into a list. update is synchronized on the class, so two updates in this process
 * cannot interleave their delete and insert steps.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.promotion.ModulePromotionEntityDTO;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class BizPromotionEntityCache {
    private static final String TAG = BizPromotionEntityCache.class.getSimpleName();
    public static final String TABLE_NAME = "table_biz_promotion_entity";
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_JSON = "json";

    /**
     * The order here fixes the cursor column indexes: _id is 0, api_key is 1 and json is 2.
     * _API_KEY and _JSON must change whenever this order does.
     */
    public static final String[] PROJECTION = {KEY_MAIN_ID, KEY_API_KEY, KEY_JSON};
    private static final int _API_KEY = 1;
    private static final int _JSON = 2;

    /**
     * api_key has no unique constraint, so the one-row-per-key rule is kept only by update
     * deleting before it inserts.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME
            + " ("
            + KEY_MAIN_ID   + " integer primary key autoincrement, "
            + KEY_API_KEY   + " text, "
            + KEY_JSON      + " text, "
            + "login_account" + " bigint, "
            + "table_version" + " integer"
            + ");";

    public BizPromotionEntityCache() {
    }

    /**
     * Expects the cursor to already sit on a row. It reads the json column as bytes, decodes them
     * with the platform default charset, trims them and has Gson parse a list. A null column or
     * malformed JSON both give an empty list.
     */
    public static List<ModulePromotionEntityDTO> generate(Cursor cursor) {
        Gson gson = GsonHelper.newGson();
        List<ModulePromotionEntityDTO> posts = new ArrayList<>();
        // SQLite returns text stored in a column as its bytes here, so a text column can be read
        // with getBlob.
        if (cursor.getBlob(_JSON) == null) {
            return posts;
        }
        try {
            String json = new String(cursor.getBlob(_JSON)).trim();
            posts = gson.fromJson(json, new TypeToken<List<ModulePromotionEntityDTO>>(){}.getType());
        } catch (JsonSyntaxException e) {
            // The error is only printed, and posts keeps its initial empty list.
            e.printStackTrace();
        }
        return posts;
    }

    /**
     * Only api_key and json are set, so the provider fills _id by autoincrement.
     */
    public static ContentValues deConstruct(String apiKey,List<ModulePromotionEntityDTO> posts) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_API_KEY,       apiKey);
        contentValues.put(KEY_JSON,          GsonHelper.toJson(posts));
        return contentValues;
    }

    /**
     * Replaces the key's cached list. The delete must come first, or get could find the old row
     * before the new one.
     */
    public static synchronized void update(Context context, String apiKey ,List<ModulePromotionEntityDTO> posts) {
        ContentResolver cr = context.getContentResolver();
        String where = KEY_API_KEY + " = '" + apiKey + "'";
        cr.delete(CacheProvider.CacheUri.BIZ_PROMOTION_ENTITY_CACHE, where, null);

        // The one-element array is there only because bulkInsert takes an array of rows.
        ContentValues[] cvs = new ContentValues[1];
        cvs[0] = deConstruct(apiKey, posts);
        cr.bulkInsert(CacheProvider.CacheUri.BIZ_PROMOTION_ENTITY_CACHE, cvs);
    }

    /**
     * Returns an empty list when the provider gives no cursor or no row matches. If several rows
     * match, only the first is parsed.
     */
    public static List<ModulePromotionEntityDTO> get(Context context, String apiKey ) {
        List<ModulePromotionEntityDTO> posts = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        String where = KEY_API_KEY + " = '" + apiKey + "'";
        Cursor cursor = null;
        try {
            cursor = cr.query(CacheProvider.CacheUri.BIZ_PROMOTION_ENTITY_CACHE, PROJECTION, where, null, null);
            if (cursor == null) {
                return posts;
            }
            if (cursor.moveToNext()) {
                posts = generate(cursor);
            }
            return posts;
        } finally {
            Utils.close(cursor);
        }
    }
}
