/*
 * Caches a list of launch pad items as one JSON blob per row, reached through the content resolver
 * at the launch pad items URI and matched on scene token, path and instance config. update turns
 * the list into column values with deConstruct, then overwrites the matching rows or inserts a new
 * row. get reads the first matching row and hands it to build, which parses the JSON and sorts the
 * items by default order. Both methods build the same escaped where clause through sqlValue.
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
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LaunchPadItemsCache {
	private static final String TAG = LaunchPadItemsCache.class.getName();
	public static final String TABLE_NAME = "table_launchpad_items";

	public static final String KEY_MAIN_ID     = "_id";

	public static final String KEY_SCENE_TOKEN = "scene_token";
	public static final String KEY_PATH        = "path";
	public static final String KEY_INSTANCE_CONFIG        = "instance_config";
	public static final String KEY_JSON        = "json";

	/**
	 * The order of names here fixes the index constants below. build reads the blob at index 4
	 * because json is the fifth name, so names and constants must change together.
	 */
	public static final String[] PROJECTION = new String[] { KEY_MAIN_ID, KEY_SCENE_TOKEN, KEY_PATH, KEY_INSTANCE_CONFIG, KEY_JSON};
	private static final int _MAIN_ID               = 0;
	private static final int _SCENE_TOKEN           = 1;
	private static final int _PATH        = 2;
	private static final int _INSTANCE_CONFIG        = 3;
	private static final int _JSON                  = 4;

	/**
	 * 创建一个缓存数据库表
	 */
	public static final String SQL_CREATE_TABLE = "create table if not exists "
		+ TABLE_NAME + " ("
		+ KEY_MAIN_ID + " integer primary key autoincrement, "
		+ KEY_SCENE_TOKEN + " text, "
		+ KEY_PATH + " text, "
        + KEY_INSTANCE_CONFIG + " text, "
		+ KEY_JSON + " text, "
        + "login_account bigint, " // login account id
        + "table_version integer" + ");";

    public LaunchPadItemsCache() {
    }

	/**
	 * 从游标对象构造一个对象。
	 * 
	 * @param cursor 游标对象。
	 * @return 对象集合。
	 */
	public static List<LaunchPadItemDTO> build(Cursor cursor){
		Gson gson = GsonHelper.newGson();
		List<LaunchPadItemDTO> items = new ArrayList<>();
		List<LaunchPadItemDTO> results;
		// Reads only the cursor's current row, so the caller must have moved onto a row first. A
		// null blob or malformed JSON falls back to the fresh empty list instead of throwing. The
		// bytes are decoded with the platform default charset, the same one getBytes uses in
		// deConstruct.
		if(cursor.getBlob(_JSON) == null){
		    results = items;
        } else {
            try {
                String json = new String(cursor.getBlob(_JSON));
                TypeToken<List<LaunchPadItemDTO>> token = new TypeToken<List<LaunchPadItemDTO>>(){};
                Type type = token.getType();
                results = gson.fromJson(json, type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                results = items;
            }
        }

		sortLaunchPadItems(results);
		return results;
	}

	public static ContentValues deConstruct(String sceneToken,
                                             String instanceConfig,
                                             List<LaunchPadItemDTO> items) {
		Gson gson = GsonHelper.newGson();
		ContentValues values = new ContentValues();
		// Returns null, and update then writes nothing, when the list is empty or its first
		// element is null. The path column takes the first item's location rather than any path
		// argument, so lookups by path match this row only when that location equals the path they
		// pass.
		if (items != null && items.size() != 0 && items.get(0) != null) {
            LaunchPadItemDTO dto = items.get(0);
            values.put(KEY_SCENE_TOKEN, sceneToken);
            values.put(KEY_PATH, dto.getItemLocation());
            values.put(KEY_INSTANCE_CONFIG, instanceConfig);
            values.put(KEY_JSON, gson.toJson(items).getBytes());
            return values;
        }

		return null;
	}

	/**
	 * Synchronized on the class, so the query and the write below run for one caller at a time in
	 * this process. Without it, two calls for the same key could both see no row and both insert.
	 * Does nothing when context or items is null.
	 */
	public static synchronized void update(Context context, String sceneToken, String path, String instanceConfig, List<LaunchPadItemDTO> items) {
		if (context != null && items != null) {
            ContentResolver cr = context.getContentResolver();
            ContentValues values = deConstruct(sceneToken, instanceConfig, items);
            String whereClause;
            whereClause = KEY_SCENE_TOKEN + " = " + sqlValue(sceneToken) + " AND " + KEY_PATH + " = " + sqlValue(path) + " AND " + KEY_INSTANCE_CONFIG + " = " + sqlValue(instanceConfig);

            if (values != null) {
                Cursor cursor = null;
                try {
                    // A null cursor is handled like an empty result and leads to an insert. When
                    // rows match, every matching row is overwritten.
                    cursor = cr.query(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_ITEMS, PROJECTION, whereClause, null, null);

                    if (cursor == null) {
                        cr.insert(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_ITEMS, values);
                    } else if (cursor.getCount() > 0) {
                        cr.update(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_ITEMS, values, whereClause, null);
                    } else {
                        cr.insert(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_ITEMS, values);
                    }
                } catch (Throwable e) {
                    Utils.close(cursor);
                    throw e;
                }

                Utils.close(cursor);
            }

            return;
        }
	}

	/**
	 * Unlike update, this method needs a non-null context. Only the first matching row is used,
	 * and with no match the empty list is returned.
	 */
	public static List<LaunchPadItemDTO> get(Context context, String sceneToken, String path, String instanceConfig) {
        Cursor cursor;
        List<LaunchPadItemDTO> results = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        String whereClause;
        whereClause = KEY_SCENE_TOKEN + " = " + sqlValue(sceneToken) + " AND " + KEY_PATH + " = " + sqlValue(path) + " AND " + KEY_INSTANCE_CONFIG + " = " + sqlValue(instanceConfig);
        cursor = null;
        try {
            cursor = cr.query(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_ITEMS, PROJECTION, whereClause, null, null);

            if (cursor != null && cursor.moveToNext()) {
                results = build(cursor);
            }
        } catch (Throwable e) {
            Utils.close(cursor);
            throw e;
        }

        Utils.close(cursor);
        return results;
	}

	/**
	 * Sorts in place by ascending default order, counting a null item or a null order as 0.
	 * Collections.sort is stable, so equal orders keep their stored order. For example, orders 3,
	 * null, 1 end up as null (0), 1, 3.
	 */
	public static void sortLaunchPadItems(List<LaunchPadItemDTO> items) {
		if (items != null && items.size() != 0) {
            Collections.sort(items, new Comparator<LaunchPadItemDTO>(){
                @Override
                public int compare(LaunchPadItemDTO lhs, LaunchPadItemDTO rhs) {
                    int lhsOrder;
                    if (lhs == null) {
                        lhsOrder = 0;
                    } else if (lhs.getDefaultOrder() != null) {
                        lhsOrder = lhs.getDefaultOrder().intValue();
                    } else {
                        lhsOrder = 0;
                    }

                    int rhsOrder;
                    if (rhs == null) {
                        rhsOrder = 0;
                    } else if (rhs.getDefaultOrder() != null) {
                        rhsOrder = rhs.getDefaultOrder().intValue();
                    } else {
                        rhsOrder = 0;
                    }

                    return lhsOrder - rhsOrder;
                }
                });
            return;
        }
	}

    /**
     * 将值转义为 SQL 字符串字面量。
     */
    private static String sqlValue(Object value) {
        // String.valueOf turns null into the text null, so a null argument matches the quoted
        // string 'null' rather than SQL NULL.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
