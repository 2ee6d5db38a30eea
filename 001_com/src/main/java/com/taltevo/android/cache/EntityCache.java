/*
 * Converts Entity objects to and from rows of the provider table at CacheUri.ENTITY, and offers
 * lookups, an upsert, a bulk hand-off and deletes through the app's ContentResolver. Rows are read
 * only by column position, so build, PROJECTION and the index constants depend on each other's
 * order. Every where clause is built as SQL text: the numeric id is written inline and the entity
 * type is quoted with DatabaseUtils.sqlEscapeString. update and updateAll are synchronized on the
 * class, so those writes from threads in one process run one at a time.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider.CacheUri;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.tools.Utils;

import java.util.ArrayList;
import java.util.List;

public class EntityCache {

    private static final String TAG = EntityCache.class.getSimpleName();

    public static final String TABLE_NAME = "table_entity";
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_ID = "id";
    public static final String KEY_ENTITY_TYPE = "entity_type";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_DISPLAY_NAME = "display_name";
    public static final String KEY_JSON = "json";
    public static final String KEY_COMMUNITY_TYPE = "community_type";
    public static final String KEY_COMMUNITY = "community";
    public static final String KEY_COMMUNITY_ID = "community_id";
    public static final String KEY_REGION = "region";
    public static final String KEY_REGION_ID = "region_id";
    public static final String KEY_DEFAULT_FORUM_ID = "default_forum_id";
    public static final String KEY_FEEDBACK_FORUM_ID = "feedback_forum_id";

    /**
     * Cursor positions of each column, valid only for cursors queried with PROJECTION, whose order
     * they follow one for one.
     */
    public static final int _MAIN_ID = 0;
    public static final int _ID = 1;
    public static final int _ENTITY_TYPE = 2;
    public static final int _AVATAR = 3;
    public static final int _DISPLAY_NAME = 4;
    public static final int _JSON = 5;
    public static final int _COMMUNITY_TYPE = 6;
    public static final int _COMMUNITY = 7;
    public static final int _COMMUNITY_ID = 8;
    public static final int _REGION = 9;
    public static final int _REGION_ID = 10;

    public static final int _DEFAULT_FORUM_ID = 11;
    public static final int _FEEDBACK_FORUM_ID = 12;

    /**
     * Changing the order here without changing the index constants makes build read the wrong
     * columns.
     */
    public static final String[] PROJECTION = new String[]{
            KEY_MAIN_ID,
            KEY_ID,
            KEY_ENTITY_TYPE,
            KEY_AVATAR,
            KEY_DISPLAY_NAME,
            KEY_JSON,
            KEY_COMMUNITY_TYPE,
            KEY_COMMUNITY,
            KEY_COMMUNITY_ID,
            KEY_REGION,
            KEY_REGION_ID,
            KEY_DEFAULT_FORUM_ID,
            KEY_FEEDBACK_FORUM_ID
    };

    /**
     * The schema also has login_account and table_version columns; PROJECTION leaves them out, so
     * build never reads them and deConstruct never writes them.
     */
    public static final String SQL_CRATE_TABLE = "create table if not exists " + TABLE_NAME
            + " (" + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_ID + " bigint, "
            + KEY_ENTITY_TYPE + " text, "
            + KEY_AVATAR + " text, "
            + KEY_DISPLAY_NAME + " text, "
            + KEY_JSON + " text, "
            + KEY_COMMUNITY_TYPE + " integer, "
            + KEY_COMMUNITY + " text, "
            + KEY_COMMUNITY_ID + " bigint, "
            + KEY_REGION + " text, "
            + KEY_REGION_ID + " bigint, "
            + KEY_DEFAULT_FORUM_ID + " bigint, "
            + KEY_FEEDBACK_FORUM_ID + " bigint, "
            + "login_account" + " bigint, "
            + "table_version" + " integer"
            + "); ";

    /**
     * Reads the row the cursor already points at and does not move it; a null cursor gives null.
     */
    public static Entity build(Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        long id = cursor.getLong(_ID);

        long communityId = cursor.getLong(_COMMUNITY_ID);
        String community = cursor.getString(_COMMUNITY);

        long regionId = cursor.getLong(_REGION_ID);
        String region = cursor.getString(_REGION);

        long defaultForumId = cursor.getLong(_DEFAULT_FORUM_ID);
        long feedbackForumId = cursor.getLong(_FEEDBACK_FORUM_ID);

        String displayName = cursor.getString(_DISPLAY_NAME);
        String avatar = cursor.getString(_AVATAR);
        String entityType = cursor.getString(_ENTITY_TYPE);
        String entityJson = cursor.getString(_JSON);
        // The integer column is narrowed to a byte, so only values from -128 to 127 come back
        // unchanged; a stored 300 would read as 44 (300 - 256).
        Byte communityType = (byte)cursor.getInt(_COMMUNITY_TYPE);

        return new Entity(id, displayName, avatar, entityType, entityJson, communityType, community, communityId, region, regionId, defaultForumId, feedbackForumId);
    }

    /**
     * Fills every mapped column except _id, which the table assigns itself as an autoincrement
     * key.
     */
    public static ContentValues deConstruct(Entity entity) {
        ContentValues values = new ContentValues();

        values.put(KEY_ID, entity.getId());
        values.put(KEY_ENTITY_TYPE, entity.getEntityType());
        values.put(KEY_DISPLAY_NAME, entity.getDisplayName());
        values.put(KEY_AVATAR, entity.getAvatar());
        values.put(KEY_JSON, entity.getEntityJson());
        values.put(KEY_COMMUNITY_TYPE, entity.getCommunityType());
        values.put(KEY_COMMUNITY, entity.getCommunity());
        values.put(KEY_COMMUNITY_ID, entity.getCommunityId());
        values.put(KEY_REGION, entity.getRegion());
        values.put(KEY_REGION_ID, entity.getRegionId());

        values.put(KEY_DEFAULT_FORUM_ID, entity.getDefaultForumId());
        values.put(KEY_FEEDBACK_FORUM_ID, entity.getFeedbackForumId());

        return values;
    }

    /**
     * Matches on both id and entity type. String.valueOf turns a null type into the text "null",
     * which is then quoted and compared like any other type.
     */
    public static Entity get(Context context, String entityType, long id) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;

        try {
            String where = KEY_ID + " = " + id + " AND " + KEY_ENTITY_TYPE + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(entityType));
            cursor = resolver.query(CacheUri.ENTITY, PROJECTION, where, null, null);
            if (cursor == null) {
                return null;
            }

            // The loop returns on its first pass, so only the first matching row is built; with no
            // rows the method falls through to null after the cursor is closed.
            while (cursor.moveToNext()) {
                return build(cursor);
            }
        } finally {
            Utils.close(cursor);
        }
        return null;
    }

    /**
     * Matches the id across every entity type; sorting by _id descending makes the most recently
     * inserted matching row the one returned.
     */
    public static Entity getById(Context context, long id) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;

        try {
            String where = KEY_ID + " = " + id;
            cursor = resolver.query(CacheUri.ENTITY, PROJECTION, where, null, KEY_MAIN_ID + " DESC");
            if (cursor == null) {
                return null;
            }

            while (cursor.moveToNext()) {
                return build(cursor);
            }
        } finally {
            Utils.close(cursor);
        }
        return null;
    }

    /**
     * Returns an empty list, never null, when the cursor is null or nothing matches.
     */
    public static List<Entity> getByEntityType(Context context, String entityType) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        List<Entity> list = new ArrayList<>();

        try {
            String where = KEY_ENTITY_TYPE + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(entityType));
            cursor = resolver.query(CacheUri.ENTITY, PROJECTION, where, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(build(cursor));
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return list;
    }

    /**
     * Upsert keyed on id plus entity type: a probe query decides between update and insert, and
     * the class lock keeps two threads from both seeing no row and inserting twice. A null entity
     * is ignored.
     */
    public synchronized static void update(Context context, Entity entity) {
        if (entity == null) {
            return;
        }

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        long id = entity.getId();
        String where = KEY_ID + " = " + id + " AND " + KEY_ENTITY_TYPE + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(entity.getEntityType()));
        try {
            cursor = resolver.query(CacheUri.ENTITY, PROJECTION, where, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Rewrites every row matching the same clause, then returns so the insert
                    // below is skipped.
                    resolver.update(CacheUri.ENTITY, deConstruct(entity), where, null);
                    return;
                }
            }
            // Reached when the probe cursor is null or empty.
            resolver.insert(CacheUri.ENTITY, deConstruct(entity));
        } finally {
            Utils.close(cursor);
        }
    }

    /**
     * A null or empty list deletes every cached row of this type. Otherwise the rows and the type
     * filter are packed into one Bundle and sent to the provider's "function_cache" call rather
     * than written row by row. The entities' own types are not checked against entityType.
     */
    public synchronized static void updateAll(Context context, String entityType, List<Entity> entities) {
        String where = KEY_ENTITY_TYPE + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(entityType));
        ContentResolver resolver = context.getContentResolver();
        if (entities == null || entities.size() == 0) {
            resolver.delete(CacheUri.ENTITY, where, null);
            return;
        }

        ContentValues[] values = new ContentValues[entities.size()];
        for (int i = 0; i < entities.size(); i++) {
            values[i] = deConstruct(entities.get(i));
        }
        Bundle bundle = CacheUtil.toBundle(CacheUri.ENTITY, where, null, values);
        resolver.call(CacheUri.ENTITY, "function_cache", null, bundle);
    }

    /**
     * Removes the rows matching both type and id; the deleted count is not returned.
     */
    public static void delete(Context context, String entityType, long id) {
        ContentResolver resolver = context.getContentResolver();
        String where = KEY_ENTITY_TYPE + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(entityType)) + " AND " + KEY_ID + " = " + id;
        resolver.delete(CacheUri.ENTITY , where, null);
    }
}
