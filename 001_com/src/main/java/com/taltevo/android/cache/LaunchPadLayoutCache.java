/*
 * Caches launch pad layouts in rows keyed by scene token and layout name, through the content
 * resolver at the launch pad layout URI. update splits a layout's JSON with deConstruct into id,
 * name, display name and a groups JSON string. It writes the row only when the layout's version
 * code is higher than the cached one, and a null layout instead deletes every row for the scene
 * token. The read methods query by scene token and layout name, ordered by version code
 * descending, so each one uses the newest cached row. build turns that row's groups JSON back into
 * group objects, and every where clause is escaped through sqlValue.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.android.everhomes.compat.launchpad.LaunchPadLayoutGroupDTO;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpad.LaunchPadLayoutDTO;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LaunchPadLayoutCache {
	private static final String TAG = LaunchPadLayoutCache.class.getName();
	public static final String TABLE_NAME = "table_launchpad_layout";

	public static final String KEY_MAIN_ID      = "_id";

	public static final String KEY_SCENE_TOKEN  = "scene_token";
	public static final String KEY_LAYOUT_ID    = "layout_id";
	public static final String KEY_VERSION_CODE = "version_code"; // update By {@link LaunchPadLayoutDTO#getVersionCode()}
	public static final String KEY_LAYOUT_NAME  = "layout_name";
	public static final String KEY_GROUPS_JSON  = "group_json";
	public static final String KEY_DISPLAY_NAME = "display_name";

	/**
	 * The index constants below follow this order: version code is index 3, groups JSON index 5
	 * and display name index 6. Names and constants must change together.
	 */
	public static final String[] PROJECTION     = new String[] { KEY_MAIN_ID, KEY_SCENE_TOKEN, KEY_LAYOUT_ID, KEY_VERSION_CODE, KEY_LAYOUT_NAME, KEY_GROUPS_JSON, KEY_DISPLAY_NAME};
	private static final int _MAIN_ID               = 0;
	private static final int _SCENE_TOKEN           = 1;
	private static final int _LAYOUT_ID             = 2;
	private static final int _VERSION_CODE          = 3;
	private static final int _LAYOUT_NAME           = 4;
	private static final int _GROUPS_JSON           = 5;
	public static final int _DISPLAY_NAME          = 6;

	/**
	 * 创建一个缓存数据库表
	 */
	public static final String SQL_CREATE_TABLE = "create table if not exists "
		+ TABLE_NAME + " ("
		+ KEY_MAIN_ID + " integer primary key autoincrement, "
		+ KEY_SCENE_TOKEN + " text, "
		+ KEY_LAYOUT_ID + " bigint, "
        + KEY_VERSION_CODE + " bigint, "
        + KEY_LAYOUT_NAME + " text, "
        + KEY_GROUPS_JSON + " text, "
        + KEY_DISPLAY_NAME + " text, "
        + "login_account bigint, " // login account id
        + "table_version integer" + ");";

    public LaunchPadLayoutCache() {
    }

	/**
	 * 从游标对象构造一个对象。
	 *
	 * @param cursor 游标对象。
	 * @return 对象集合。
	 */
	private static List<LaunchPadLayoutGroupDTO> build(Cursor cursor){
		// Returns the empty list when the cursor is null, when Utils.isNullString rejects the
		// stored text, or when the JSON is malformed. Otherwise it returns the groups parsed from
		// the cursor's current row, which the caller must already have moved onto.
		List<LaunchPadLayoutGroupDTO> groups = new ArrayList<>();
		String groupsString;
		if (cursor != null) {
            groupsString = cursor.getString(LaunchPadLayoutCache._GROUPS_JSON);
            if (!Utils.isNullString(groupsString)) {
                try {
                    Gson gson = GsonHelper.newGson();
                    TypeToken<List<LaunchPadLayoutGroupDTO>> token = new TypeToken<List<LaunchPadLayoutGroupDTO>>(){};
                    Type type = token.getType();
                    groups = gson.fromJson(groupsString, type);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }

		return groups;
	}

	private static ContentValues deConstruct(String sceneToken, LaunchPadLayoutDTO item) {
		ContentValues values = null;
		// values stays null, and update then returns false, when the item is null, when its layout
		// JSON fails Utils.isNullString, or when parsing throws before the values are created.
		if (item != null && !Utils.isNullString(item.getLayoutJson())) {
            try {
                JsonObject root = GsonHelper.fromJson(item.getLayoutJson(), JsonObject.class);
                values = new ContentValues();
                // The version code is written even when root is null, and in that case it is the
                // only column set.
                values.put(KEY_VERSION_CODE, item.getVersionCode());
                if (root != null) {
                    values.put(KEY_SCENE_TOKEN, sceneToken);
                    long layoutId;
                    // A missing id is stored as 0, the same value getLayoutIdByName returns when
                    // nothing is found.
                    if (item.getId() == null) {
                        layoutId = 0L;
                    } else {
                        layoutId = item.getId();
                    }
                    values.put(KEY_LAYOUT_ID, layoutId);
                    String name;
                    if (root.get("layoutName") == null) {
                        name = "";
                    } else {
                        name = root.get("layoutName").getAsString();
                    }
                    values.put(KEY_LAYOUT_NAME, name);
                    String displayName;
                    if (root.get("displayName") == null) {
                        displayName = "";
                    } else {
                        displayName = root.get("displayName").getAsString();
                    }
                    values.put(KEY_DISPLAY_NAME, displayName);
                    String groupsJson;
                    if (root.get("groups") == null) {
                        groupsJson = "";
                    } else {
                        // groups is kept as raw JSON text through toString, and build later parses
                        // it into the group list. Missing layoutName, displayName or groups keys
                        // are all stored as empty strings.
                        groupsJson = root.get("groups").toString();
                    }
                    values.put(KEY_GROUPS_JSON, groupsJson);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

		return values;
	}

	/**
	 * Synchronized on the class, so the version check and the write are not interleaved between
	 * callers in this process. Returns false when context is null, when deConstruct yields no
	 * values, when the cached version is not lower, or when no row was updated. Returns true after
	 * a delete, an insert or a successful update.
	 */
	public static synchronized boolean update(Context context, String sceneToken, LaunchPadLayoutDTO item) {
		boolean result;
        if (context == null) {
            result = false;
        } else {
            ContentResolver cr = context.getContentResolver();
            if (item == null) {
                // A null item clears every cached layout for the scene token, whatever its name.
                String whereClause = KEY_SCENE_TOKEN + " = " + sqlValue(sceneToken);
                cr.delete(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, whereClause, null);
                result = true;
            } else {
                ContentValues values = deConstruct(sceneToken, item);
                // Rows are matched by the item's name, while the layout name column is filled from
                // the JSON's layoutName. Reads by name therefore find the row only when the two
                // agree.
                String whereClause = KEY_SCENE_TOKEN + " = " + sqlValue(sceneToken) + " AND " + KEY_LAYOUT_NAME + " = " + sqlValue(item.getName());
                String orderBy = KEY_VERSION_CODE + " DESC";

                if (values == null) {
                    result = false;
                } else {
                    Cursor cursor = null;
                    try {
                        cursor = cr.query(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, PROJECTION, whereClause, null, orderBy);

                        // A null cursor is handled like no cached row, and the layout is inserted.
                        if (cursor == null) {
                            cr.insert(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, values);
                            result = true;
                        } else if (cursor.getCount() > 0) {
                            // Descending order puts the highest cached version first. The new
                            // version must be strictly greater. With 5 cached, version 5 returns
                            // false, while version 6 overwrites every row matching the scene token
                            // and name.
                            cursor.moveToFirst();
                            long oldVersionCode = cursor.getLong(_VERSION_CODE);
                            if (item.getVersionCode() <= oldVersionCode) {
                                result = false;
                            } else {
                                int updateCount = cr.update(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, values, whereClause, null);
                                if (updateCount <= 0) {
                                    result = false;
                                } else {
                                    result = true;
                                }
                            }
                        } else {
                            cr.insert(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, values);
                            result = true;
                        }
                    } catch (Throwable e) {
                        // The cursor goes to Utils.close before the rethrow so it is not left
                        // open. The normal path closes it after the try.
                        Utils.close(cursor);
                        throw e;
                    }
                    Utils.close(cursor);
                }
            }
        }

        return result;
	}

    /**
     * A blank name skips the query and returns the empty list. Otherwise only the newest-version
     * row is parsed, and the result is logged.
     */
    public static List<LaunchPadLayoutGroupDTO> getLayoutGroupByName(Context context, String sceneToken, String layoutName) {
        Cursor cursor;
        List<LaunchPadLayoutGroupDTO> results = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        if (!Utils.isNullString(layoutName)) {
            String whereClause = KEY_SCENE_TOKEN + " = " + sqlValue(sceneToken) + " AND " + KEY_LAYOUT_NAME + " = " + sqlValue(layoutName);
            cursor = null;
            try {
                cursor = cr.query(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, PROJECTION, whereClause, null, KEY_VERSION_CODE + " DESC");

                if (cursor != null && cursor.moveToNext()) {
                    results = build(cursor);
                }
            } catch (Throwable e) {
                Utils.close(cursor);
                throw e;
            }

            Utils.close(cursor);
        }

        String message;
        // results is null only when build returns null, and then the log names the layout instead
        // of printing the list.
        if (results == null) {
            message = "launchpad layout<" + layoutName + "> groups empty!!!";
        } else {
            message = results.toString();
        }

        ELog.d(TAG, message);
        return results;
    }

    public static long getLayoutIdByName(Context context,  String sceneToken, String layoutName) {
        Cursor cursor;
        ContentResolver cr = context.getContentResolver();
        if (!Utils.isNullString(layoutName)) {
            String whereClause = KEY_SCENE_TOKEN + " = " + sqlValue(sceneToken) + " AND " + KEY_LAYOUT_NAME + " = " + sqlValue(layoutName);
            String orderBy = KEY_VERSION_CODE + " DESC";
            // Only layout_id is projected, so it sits at column 0. Returns 0 for a blank name or
            // when no row matches, otherwise the id from the newest-version row.
            String[] projection = new String[] { KEY_LAYOUT_ID };
            cursor = null;
            // Boxed, so a row that was never read can be told apart from an id read from a row.
            Long layoutId = null;
            try {
                cursor = cr.query(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, projection, whereClause, null, orderBy);

                if (cursor != null && cursor.moveToNext()) {
                    layoutId = cursor.getLong(0);
                }
            } catch (Throwable e) {
                Utils.close(cursor);
                throw e;
            }

            Utils.close(cursor);
            if (layoutId != null) {
                return layoutId;
            }
        }

        return 0;
    }

    /**
     * True for a blank name, a null cursor, no result row or a count of 0. For example, two cached
     * rows give a count of 2 and return false. The context must not be null.
     */
    public static boolean isLayoutEmpty(Context context,  String sceneToken, String layoutName) {
        Cursor cursor;
        boolean result = false;
        ContentResolver cr = context.getContentResolver();
        if (Utils.isNullString(layoutName)) {
            result = true;
        } else {
            String whereClause = KEY_SCENE_TOKEN + " = " + sqlValue(sceneToken) + " AND " + KEY_LAYOUT_NAME + " = " + sqlValue(layoutName);
            cursor = null;
            try {
                // COUNT(*) returns one row holding the number of matches, so the descending sort
                // does not change the result.
                cursor = cr.query(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, new String[] { "COUNT(*)" }, whereClause, null, KEY_VERSION_CODE + " DESC");

                if (cursor == null) {
                    result = true;
                } else if (cursor.moveToFirst()) {
                    int size = cursor.getInt(0);
                    if (size == 0) {
                        result = true;
                    }
                } else {
                    result = true;
                }
            } catch (Throwable e) {
                Utils.close(cursor);
                throw e;
            }

            Utils.close(cursor);
        }

        return result;
    }

    /**
     * Returns the newest cached version code, or null when no row matches. The name is not checked
     * for blankness, so a null name is matched as the text 'null' through sqlValue.
     */
    public static Long getLaunchPadLayoutVersion(Context context, String sceneToken, String layoutName) {
        Cursor cursor;
        ContentResolver cr = context.getContentResolver();
        String whereClause = KEY_SCENE_TOKEN + " = " + sqlValue(sceneToken) + " AND " + KEY_LAYOUT_NAME + " = " + sqlValue(layoutName);
        Long version = null;
        cursor = null;
        try {
            cursor = cr.query(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, PROJECTION, whereClause, null, KEY_VERSION_CODE + " DESC");

            if (cursor != null && cursor.moveToNext()) {
                version = cursor.getLong(_VERSION_CODE);
            }
        } catch (Throwable e) {
            Utils.close(cursor);
            throw e;
        }

        Utils.close(cursor);
        String message;
        if (version == null) {
            message = "launch pad version empty !!!";
        } else {
            message = "launch pad version: " + version;
        }

        ELog.d(TAG, message);
        return version;
    }

    /**
     * Returns the newest row's display name, or an empty string when no row matches. getString can
     * return null for a NULL column, and TextUtils.isEmpty treats that as empty when choosing the
     * log message.
     */
    public static String getLaunchPadLayoutDisplayName(Context context, String sceneToken, String layoutName) {
        Cursor cursor;
        String displayName = "";
        ContentResolver cr = context.getContentResolver();
        String whereClause = KEY_SCENE_TOKEN + " = " + sqlValue(sceneToken) + " AND " + KEY_LAYOUT_NAME + " = " + sqlValue(layoutName);
        cursor = null;
        try {
            cursor = cr.query(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, PROJECTION, whereClause, null, KEY_VERSION_CODE + " DESC");

            if (cursor != null && cursor.moveToNext()) {
                displayName = cursor.getString(_DISPLAY_NAME);
            }
        } catch (Throwable e) {
            Utils.close(cursor);
            throw e;
        }

        Utils.close(cursor);
        String message;
        if (TextUtils.isEmpty(displayName)) {
            message = "launch pad displayName empty !!!";
        } else {
            message = "launch pad displayName: " + displayName;
        }

        ELog.d(TAG, message);
        return displayName;
    }

    /**
     * 将值转义为 SQL 字符串字面量。
     */
    private static String sqlValue(Object value) {
        // String.valueOf turns null into the text 'null'. sqlEscapeString doubles embedded single
        // quotes and wraps the value in quotes, so the result can be concatenated straight into a
        // where clause.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
