/*
 * Caches banner lists in a content-provider table, one row for each combination of scene token,
 * path and item group. The whole list is stored as JSON bytes in a single column. update
 * serializes the list with deConstruct, then updates the matching row or inserts a new one. get
 * reads the first matching row and turns it back into a list with build. Each query closes its
 * cursor in a finally block.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.banner.BannerDTO;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BannerCache {
    private static final String TAG = BannerCache.class.getName();
    public static final String TABLE_NAME = "table_banners";

    private static final String KEY_MAIN_ID = "_id";
    private static final String KEY_SCENE_TOKEN = "scene_token";
    private static final String KEY_PATH = "path";
    private static final String KEY_ITEM_GROUP = "item_group";
    private static final String KEY_JSON = "json";

    /**
     * The table also has login_account and table_version columns, which PROJECTION does not read.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists table_banners (_id integer primary key autoincrement, scene_token text, path text, item_group text, json text, login_account bigint, table_version integer);";

    /**
     * These indexes follow PROJECTION's order; build reads the JSON at _JSON, which is 4.
     */
    private static final int _MAIN_ID = 0;
    private static final int _SCENE_TOKEN = 1;
    private static final int _PATH = 2;
    private static final int _ITEM_GROUP = 3;
    private static final int _JSON = 4;

    public static final String[] PROJECTION = { KEY_MAIN_ID, KEY_SCENE_TOKEN, KEY_PATH, KEY_ITEM_GROUP, KEY_JSON };

    /**
     * Parses the current row's JSON blob into a banner list. It returns an empty list, not null,
     * when the blob is null or the JSON is malformed, in which case the stack trace is printed.
     */
    public static List<BannerDTO> build(Cursor c) {
        Gson gson = GsonHelper.newGson();

        List<BannerDTO> result = new ArrayList<BannerDTO>();
        if(c.getBlob(_JSON) != null) {
            try {
                // The bytes are decoded with the platform default charset, the same one getBytes
                // uses in deConstruct.
                String json = new String(c.getBlob(_JSON));
                Type type = new TypeToken<List<BannerDTO>>(){}.getType();

                result = gson.fromJson(json, type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Builds the row for a banner list. The path and group columns come from the first banner, and
     * the JSON column holds the whole list encoded as bytes.
     */
    public static ContentValues deConstruct(String sceneToken, List<BannerDTO> banners) {
        Gson gson = GsonHelper.newGson();

        ContentValues salesmanCV = new ContentValues();
        // A null or empty list, or a null first element, gives null, which update treats as
        // nothing to store.
        if(banners == null || banners.size() == 0 || banners.get(0) == null) {
            return null;
        }

        BannerDTO banner = banners.get(0);
        salesmanCV.put(KEY_SCENE_TOKEN, sceneToken);
        salesmanCV.put(KEY_PATH, banner.getBannerLocation());
        salesmanCV.put(KEY_ITEM_GROUP, banner.getBannerGroup());
        salesmanCV.put(KEY_JSON, gson.toJson(banners).getBytes());
        return salesmanCV;
    }

    /**
     * Stores the list under the three-part key given by sceneToken, path and group. A null context
     * or list, an empty list, or a null first banner returns without writing. The written path and
     * group columns take the first banner's values, not the path and group arguments.
     */
    public static synchronized void update(Context context, String sceneToken, String path, String group, List<BannerDTO> banners) {
        if(context == null || banners == null) return;

        // Each part is escaped and quoted separately; a null part becomes the text 'null' and
        // matches only rows storing that text.
        String selection = KEY_SCENE_TOKEN + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(sceneToken)) + " AND "
                        + KEY_PATH + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(path)) + " AND "
                        + KEY_ITEM_GROUP + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(group));

        ContentResolver cr = context.getContentResolver();
        ContentValues values = deConstruct(sceneToken, banners);
        if(values == null) return;

        Cursor c = null;

        try {
            c = cr.query(CacheProvider.CacheUri.CONTENT_BANNER, PROJECTION, selection, null, null);

            // With no cursor, or with no matching row, a new row is inserted; otherwise every row
            // matching the selection is overwritten.
            if(c == null) {
                cr.insert(CacheProvider.CacheUri.CONTENT_BANNER, values);
            } else if (c.moveToNext()) {
                // 更新banners
                cr.update(CacheProvider.CacheUri.CONTENT_BANNER, values, selection, null);
            } else {
                cr.insert(CacheProvider.CacheUri.CONTENT_BANNER, values);
            }
        } finally {
            Utils.close(c);
        }
    }

    /**
     * Returns the banners cached under the three-part key, or an empty list when there is no
     * cursor or no matching row.
     */
    public static List<BannerDTO> get(Context context, String sceneToken, String path, String groupId) {
        List<BannerDTO> ret = new ArrayList<BannerDTO>();
        ContentResolver cr = context.getContentResolver();
        String selection = KEY_SCENE_TOKEN + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(sceneToken)) + " AND "
                        + KEY_PATH + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(path)) + " AND "
                        + KEY_ITEM_GROUP + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(groupId));
        Cursor c = null;

        try {
            c = cr.query(CacheProvider.CacheUri.CONTENT_BANNER, PROJECTION, selection, null, null);

            if (c == null) {
                return ret;
            }

            // Only the first matching row is used; the finally block still closes the cursor after
            // this return.
            if (c.moveToNext()) {
                return build(c);
            }
        } finally {
            Utils.close(c);
        }

        return ret;
    }
}
