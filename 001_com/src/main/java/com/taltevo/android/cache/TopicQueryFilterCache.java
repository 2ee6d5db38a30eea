/*
 * Caches forum topic filter entries (TopicFilterDTO) per scene token, one row per entry with its
 * fields as columns plus the token. build and deConstruct convert between cursor rows and DTOs.
 * update upserts one entry matched on token and entry id, while updateAll sends a whole list for a
 * token to the provider's "function_cache" call or clears the token when the list is empty. get
 * returns all entries for a token, and getCurrentItem returns the one flagged as default. Both
 * writers synchronize on the class; the reads do not.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.provider.BaseColumns;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.ui.forum.TopicFilterDTO;

import java.util.ArrayList;
import java.util.List;

public class TopicQueryFilterCache {

    private static final String TAG = TopicQueryFilterCache.class.getName();

    /** table name */
    public final static String TABLE_NAME = "table_topic_query_filter";

    /** column */
    private final static String KEY_MAIN_ID = BaseColumns._ID;
    private final static String KEY_ID = "id";
    private final static String KEY_PARENT_ID = "parent_id";
    private final static String KEY_NAME = "name";
    private final static String KEY_DESCRIPTION = "description";
    private final static String KEY_AVATAR = "avatar";
    private final static String KEY_AVATAR_URL = "avatar_url";
    private final static String KEY_ACTION_URL = "action_url";
    private final static String KEY_DEFAULT_FLAG = "default_flag";
    private final static String KEY_LEAF_FLAG = "leaf_flag";
    private final static String KEY_SCENE_TOKEN = "scene_token";

    public final static String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_ID + " bigint, "
            + KEY_PARENT_ID + " bigint, "
            + KEY_NAME + " text, "
            + KEY_DESCRIPTION + " text, "
            + KEY_AVATAR + " text, "
            + KEY_AVATAR_URL + " text, "
            + KEY_ACTION_URL + " text, "
            + KEY_DEFAULT_FLAG + " integer, "
            + KEY_LEAF_FLAG + " integer, "
            + KEY_SCENE_TOKEN + " text, "
            + "login_account bigint, "
            + "table_version integer); ";

    /** index */
    private final static int _MAIN_ID = 0;
    /**
     * Positions in a cursor built with PROJECTION, in the same order. _SCENE_TOKEN is not read by
     * build, so rebuilt DTOs carry no token from the row.
     */
    private final static int _ID = 1;
    private final static int _PARENT_ID = 2;
    private final static int _NAME = 3;
    private final static int _DESCRIPTION = 4;
    private final static int _AVATAR = 5;
    private final static int _AVATAR_URL = 6;
    private final static int _ACTION_URL = 7;
    private final static int _DEFAULT_FLAG = 8;
    private final static int _LEAF_FLAG = 9;
    private final static int _SCENE_TOKEN = 10;

    private final static String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_ID,
            KEY_PARENT_ID,
            KEY_NAME,
            KEY_DESCRIPTION,
            KEY_AVATAR,
            KEY_AVATAR_URL,
            KEY_ACTION_URL,
            KEY_DEFAULT_FLAG,
            KEY_LEAF_FLAG,
            KEY_SCENE_TOKEN
    };

    /**
     * Reads the row the cursor is currently on, so the caller must position it first; returns null
     * only for a null cursor. The flags are narrowed to byte, so a stored 1 comes back as (byte)
     * 1. The main id is not copied into the DTO.
     */
    private static TopicFilterDTO build(Cursor cursor){
        if(cursor == null){
            return null;
        }
        TopicFilterDTO item = new TopicFilterDTO();
        item.setId(cursor.getLong(_ID));
        item.setParentId(cursor.getLong(_PARENT_ID));
        item.setName(cursor.getString(_NAME));
        item.setDescription(cursor.getString(_DESCRIPTION));
        item.setAvatar(cursor.getString(_AVATAR));
        item.setAvatarUrl(cursor.getString(_AVATAR_URL));
        item.setActionUrl(cursor.getString(_ACTION_URL));
        item.setDefaultFlag((byte) cursor.getInt(_DEFAULT_FLAG));
        item.setLeafFlag((byte) cursor.getInt(_LEAF_FLAG));
        return item;
    }
    /**
     * Returns null for a null item. The main id is omitted so the autoincrement key assigns it on
     * insert, and the scene token comes from the argument rather than the DTO.
     */
    private static ContentValues deConstruct(String sceneToken, TopicFilterDTO item){
        if(item == null){
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(KEY_ID, item.getId());
        values.put(KEY_PARENT_ID, item.getParentId());
        values.put(KEY_NAME, item.getName());
        values.put(KEY_DESCRIPTION, item.getDescription());
        values.put(KEY_AVATAR, item.getAvatar());
        values.put(KEY_AVATAR_URL, item.getAvatarUrl());
        values.put(KEY_ACTION_URL, item.getActionUrl());
        values.put(KEY_DEFAULT_FLAG, item.getDefaultFlag());
        values.put(KEY_LEAF_FLAG, item.getLeafFlag());
        values.put(KEY_SCENE_TOKEN, sceneToken);
        return values;
    }

    /**
     * insert data
     */
    public static synchronized boolean update(Context context, String sceneToken, TopicFilterDTO item) {
        if(context == null || item == null){
            return false;
        }

        ContentResolver contentResolver = context.getContentResolver();

        ContentValues contentValues = deConstruct(sceneToken, item);
        // The id is appended as a number while the token is bound as an argument; String.valueOf
        // makes a null token the text "null".
        String where = KEY_SCENE_TOKEN + " = ?" + " AND " + KEY_ID + " = " + item.getId();
        String[] whereArgs = new String[]{String.valueOf(sceneToken)};
        if(contentValues == null){
            return false;
        }
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_TOPIC_QUERY_FILTER, PROJECTION, where, whereArgs, null);
            if(cursor == null){
                contentResolver.insert(CacheProvider.CacheUri.CONTENT_TOPIC_QUERY_FILTER, contentValues);
            } else if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                contentResolver.update(CacheProvider.CacheUri.CONTENT_TOPIC_QUERY_FILTER, contentValues, where, whereArgs);
            } else {
                contentResolver.insert(CacheProvider.CacheUri.CONTENT_TOPIC_QUERY_FILTER, contentValues);
            }
        } finally {
            Utils.close(cursor);
        }

        return true;
    }

    /**
     * insert data in batch operations
     */
    public static synchronized void updateAll(Context context, String sceneToken, List<TopicFilterDTO> list) {
        // The token is escaped into a quoted literal here rather than bound, because the filter is
        // later used with null selection arguments in both the delete and the bundle.
        String where = KEY_SCENE_TOKEN + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(sceneToken));

        ContentResolver contentResolver = context.getContentResolver();

        // If the list is null or empty, clear
        if (null == list || list.size() == 0) {
            contentResolver.delete(CacheProvider.CacheUri.CONTENT_TOPIC_QUERY_FILTER, where, null);
            return;
        }

        // update model
        ContentValues[] contentValues = new ContentValues[list.size()];
        for (int i = 0; i < list.size(); i++) {
            contentValues[i] = deConstruct(sceneToken, list.get(i));
        }
        Bundle bundle = CacheUtil.toBundle(CacheProvider.CacheUri.CONTENT_TOPIC_QUERY_FILTER, where, null, contentValues);
        contentResolver.call(CacheProvider.CacheUri.CONTENT_TOPIC_QUERY_FILTER, "function_cache",  null, bundle);
    }

    /**
     * get list data
     */
    public static List<TopicFilterDTO> get(Context context, String sceneToken) {
        List<TopicFilterDTO> list = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();

        String where = KEY_SCENE_TOKEN + " = ?";
        String[] whereArgs = new String[]{String.valueOf(sceneToken)};
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_TOPIC_QUERY_FILTER, PROJECTION, where, whereArgs, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    TopicFilterDTO item = TopicQueryFilterCache.build(cursor);
                    list.add(item);
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return list;
    }

    /**
     * Returns the first row for the token whose default flag is 1. When no row matches, or no
     * cursor comes back, the result is a fresh, empty TopicFilterDTO rather than null, so callers
     * cannot detect a miss with a null check.
     */
    public static TopicFilterDTO getCurrentItem(Context context, String sceneToken) {
        TopicFilterDTO item = new TopicFilterDTO();
        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = null;
        String where = KEY_SCENE_TOKEN + " = ?" + " AND "
                + KEY_DEFAULT_FLAG + " = 1";
        String[] whereArgs = new String[]{String.valueOf(sceneToken)};
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_TOPIC_QUERY_FILTER, PROJECTION, where, whereArgs, null);
            if(cursor != null){
                if (cursor.moveToNext()) {
                    item = TopicQueryFilterCache.build(cursor);
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return item;
    }

}
