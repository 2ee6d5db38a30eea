/*
 * Stores recommendation items in a content-provider table, one row per item with a type, an id and
 * the raw JSON text. getByType reads the rows of one type and turns each into a RecommendItem
 * through build. addItems writes a batch through toContentValues and a single bulkInsert, and the
 * delete methods remove rows by type and id or by type alone. build reads columns by position, so
 * the index constants must follow PROJECTION's order.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.recommend.RecommendItem;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.recommend.RecommendUserInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RecommendCache {

    public static final String TABLE_NAME = "table_recommends";
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_RECOMMEND_TYPE = "type";
    public static final String KEY_ID = "id";
    public static final String KEY_JSON_STRING = "json_string";
    public static final String CREATE_TABLE =
            "create table if not exists " + TABLE_NAME + " (" +
                    KEY_MAIN_ID + " integer primary key autoincrement, " +
                    KEY_RECOMMEND_TYPE + " integer, " +
                    KEY_ID + " bigint, " +
                    KEY_JSON_STRING + " text, " +
                    "login_account bigint, " +
                    "table_version integer); ";
    private static final String TAG = RecommendCache.class.getName();

    private static final int _MAIN_ID = 0;
    private static final int _RECOMMEND_TYPE = _MAIN_ID + 1;
    private static final int _ID = _RECOMMEND_TYPE + 1;
    private static final int _JSON_STRING = _ID + 1;

    public static final String[] PROJECTION = new String[]{
            KEY_MAIN_ID,
            KEY_RECOMMEND_TYPE,
            KEY_ID,
            KEY_JSON_STRING
    };

    public static RecommendItem build(Cursor cursor){
        if (cursor == null)
            return null;
        RecommendItem item = new RecommendItem();
        // Only type 1 has its JSON parsed into userInfo. For any other type, userInfo is left
        // unset and only the raw jsonString is available.
        Gson gson = GsonHelper.newGson();
        item.id = cursor.getLong(_ID);
        item.type = cursor.getInt(_RECOMMEND_TYPE);
        item.jsonString = cursor.getString(_JSON_STRING);
        switch (item.type){
            case 1:
                item.userInfo = gson.fromJson(item.jsonString, RecommendUserInfo.class);
        }
        return item;
    }

    public static ContentValues toContentValues(RecommendItem item){
        // item must be non-null. _id is not set, so the table assigns a new key on each insert.
        ContentValues values = new ContentValues();
        values.put(KEY_ID, item.id);
        values.put(KEY_RECOMMEND_TYPE, item.type);
        values.put(KEY_JSON_STRING, item.jsonString);
        return values;
    }

    public static List<RecommendItem> getByType(Context context, int recommendType){
        // Never returns null: an absent cursor and no matching rows both give an empty list.
        List<RecommendItem> recommendItems = new ArrayList<RecommendItem>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        String where = KEY_RECOMMEND_TYPE + " = " + recommendType;
        try {
            cursor = resolver.query(CacheProvider.CacheUri.CONTENT_RECOMMEND, PROJECTION, where, null, null);
            if(null == cursor)
                return recommendItems;
            while(cursor.moveToNext()){
                recommendItems.add(build(cursor));
            }
        } finally {
            Utils.close(cursor);
        }
        return recommendItems;
    }

    /**
     * Synchronized on the class, so two batches from this method never run at once. Rows are only
     * appended; no existing row with the same type and id is removed here.
     */
    public static synchronized void addItems(Context context, List<RecommendItem> recommendItems){
        if (recommendItems == null || recommendItems.size() == 0)
            return;
        ContentResolver resolver = context.getContentResolver();
        ContentValues[] values = new ContentValues[recommendItems.size()];
        for (int i = 0; i < recommendItems.size(); i++){
            values[i] = toContentValues(recommendItems.get(i));
        }
        resolver.bulkInsert(CacheProvider.CacheUri.CONTENT_RECOMMEND, values);
    }

    public static void deleteItem(Context context, RecommendItem item){
        ContentResolver resolver = context.getContentResolver();
        // Matches on both type and id, so if two types share an id, only the row of this item's
        // type is deleted.
        String where = KEY_RECOMMEND_TYPE + " = " + item.type + " AND " +
                KEY_ID + " = " + item.id;
        resolver.delete(CacheProvider.CacheUri.CONTENT_RECOMMEND, where, null);
    }

    public static void deleteItems(Context context, List<RecommendItem> recommendItems) {
        if(recommendItems == null || recommendItems.size() == 0)
            return;
        ContentResolver resolver = context.getContentResolver();
        String where;
        // Issues one delete per item rather than one combined statement; items already absent
        // simply match nothing.
        for (RecommendItem item: recommendItems){
            where = KEY_RECOMMEND_TYPE + " = " + item.type + " AND " +
                    KEY_ID + " = " + item.id;
            resolver.delete(CacheProvider.CacheUri.CONTENT_RECOMMEND, where, null);
        }
    }

    public static void deleteByType(Context context, int recommendType){
        ContentResolver resolver = context.getContentResolver();
        // For example, deleteByType(context, 1) removes every row that getByType(context, 1) would
        // return.
        String where = KEY_RECOMMEND_TYPE + " = " + recommendType;
        resolver.delete(CacheProvider.CacheUri.CONTENT_RECOMMEND, where, null);
    }
}
