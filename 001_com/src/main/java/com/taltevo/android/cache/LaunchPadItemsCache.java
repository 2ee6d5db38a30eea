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

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Caches launch pad item lists in table_launchpad_items through the CacheProvider content URI.
 * Each row holds one whole list as JSON bytes and is keyed by scene token, path and instance
 * config.
 */
public class LaunchPadItemsCache {
    private static transient boolean[] $jacocoData;
	private static final String TAG = LaunchPadItemsCache.class.getName();
	public static final String TABLE_NAME = "table_launchpad_items";

	public static final String KEY_MAIN_ID     = "_id";

	public static final String KEY_SCENE_TOKEN = "scene_token";
	public static final String KEY_PATH        = "path";
	public static final String KEY_INSTANCE_CONFIG        = "instance_config";
	public static final String KEY_JSON        = "json";

	/**
	 * The order here must match the _MAIN_ID.._JSON indices below, because build reads the JSON
	 * column by position 4.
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

    static {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[53] = true;
    }

    public LaunchPadItemsCache() {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[0] = true;
    }

	/**
	 * 从游标对象构造一个对象。
	 * 
	 * @param cursor 游标对象。
	 * @return 对象集合。
	 */
	public static List<LaunchPadItemDTO> build(Cursor cursor){
        // Turns the cursor's current row into an item list. The caller must have moved the cursor
        // onto a row first.
        boolean[] $jacocoInit = $jacocoInit();
		Gson gson = GsonHelper.newGson();
        $jacocoInit[1] = true;
		List<LaunchPadItemDTO> items = new ArrayList<>();
        $jacocoInit[2] = true;
		List<LaunchPadItemDTO> results;
		// A missing JSON blob gives an empty list rather than null.
		if(cursor.getBlob(_JSON) == null){
		    results = items;
            $jacocoInit[3] = true;
        } else {
            try {
                $jacocoInit[4] = true;
                // Decoded with the platform default charset, the same one deConstruct uses through
                // getBytes().
                String json = new String(cursor.getBlob(_JSON));
                TypeToken<List<LaunchPadItemDTO>> token = new TypeToken<List<LaunchPadItemDTO>>(){};
                $jacocoInit[5] = true;
                Type type = token.getType();
                $jacocoInit[6] = true;
                // Gson returns null for a stored literal null, and that null is passed on to the
                // caller.
                results = gson.fromJson(json, type);
                $jacocoInit[7] = true;
            } catch (JsonSyntaxException e) {
                $jacocoInit[8] = true;
                e.printStackTrace();
                $jacocoInit[9] = true;
                results = items;
            }
        }

		// Sorting on every read means callers always get items by defaultOrder, whatever order
		// they were stored in.
		sortLaunchPadItems(results);
        $jacocoInit[10] = true;
		return results;
	}

	/**
	 * Returns null when the list is null, empty or starts with a null element, and update then
	 * skips the write. The path column is taken from the first item's location, not from any path
	 * argument.
	 */
	public static ContentValues deConstruct(String sceneToken,
                                             String instanceConfig,
                                             List<LaunchPadItemDTO> items) {
        boolean[] $jacocoInit = $jacocoInit();
		Gson gson = GsonHelper.newGson();
        $jacocoInit[11] = true;
		ContentValues values = new ContentValues();
        $jacocoInit[12] = true;
		if (items == null) {
		    $jacocoInit[13] = true;
        } else if (items.size() == 0) {
            $jacocoInit[14] = true;
        } else if (items.get(0) == null) {
            $jacocoInit[15] = true;
        } else {
            LaunchPadItemDTO dto = items.get(0);
            $jacocoInit[17] = true;
            values.put(KEY_SCENE_TOKEN, sceneToken);
            $jacocoInit[18] = true;
            values.put(KEY_PATH, dto.getItemLocation());
            $jacocoInit[19] = true;
            values.put(KEY_INSTANCE_CONFIG, instanceConfig);
            $jacocoInit[20] = true;
            // The whole list is serialized, including every element after the first.
            values.put(KEY_JSON, gson.toJson(items).getBytes());
            $jacocoInit[21] = true;
            return values;
        }

		values = null;
        $jacocoInit[16] = true;
		return values;
	}

	/**
	 * Insert-or-update keyed by scene token, path and instance config. The method is synchronized
	 * so that two updates in this process cannot both see no row and both insert. A null context
	 * or null items does nothing.
	 */
	public static synchronized void update(Context context, String sceneToken, String path, String instanceConfig, List<LaunchPadItemDTO> items) {
        boolean[] $jacocoInit = $jacocoInit();
		if (context == null) {
            $jacocoInit[22] = true;
        } else if (items == null) {
            $jacocoInit[23] = true;
        } else {
            ContentResolver cr = context.getContentResolver();
            $jacocoInit[25] = true;
            ContentValues values = deConstruct(sceneToken, instanceConfig, items);
            $jacocoInit[26] = true;
            String whereClause;
            // Each value is quoted by sqlValue. A null argument becomes the text 'null', so it
            // matches only that text and never an SQL NULL column.
            whereClause = KEY_SCENE_TOKEN + " = " + sqlValue(sceneToken) + " AND " + KEY_PATH + " = " + sqlValue(path) + " AND " + KEY_INSTANCE_CONFIG + " = " + sqlValue(instanceConfig);

            if (values == null) {
                $jacocoInit[27] = true;
            } else {
                Cursor cursor = null;
                try {
                    $jacocoInit[28] = true;
                    cursor = cr.query(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_ITEMS, PROJECTION, whereClause, null, null);
                    $jacocoInit[29] = true;

                    // A null cursor from the provider is treated as no existing row.
                    if (cursor == null) {
                        $jacocoInit[30] = true;
                        cr.insert(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_ITEMS, values);
                        $jacocoInit[34] = true;
                    } else if (cursor.getCount() > 0) {
                        $jacocoInit[32] = true;
                        // Every row matching the three keys is overwritten.
                        cr.update(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_ITEMS, values, whereClause, null);
                        $jacocoInit[33] = true;
                    } else {
                        $jacocoInit[31] = true;
                        cr.insert(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_ITEMS, values);
                        $jacocoInit[34] = true;
                    }
                } catch (Throwable e) {
                    Utils.close(cursor);
                    $jacocoInit[36] = true;
                    throw e;
                }

                Utils.close(cursor);
                $jacocoInit[35] = true;
            }

            $jacocoInit[37] = true;
            return;
        }

        $jacocoInit[24] = true;
	}

	/**
	 * Reads the list cached for the exact three keys, using only the first matching row. Returns
	 * an empty list when nothing is cached. The context must be non-null.
	 */
	public static List<LaunchPadItemDTO> get(Context context, String sceneToken, String path, String instanceConfig) {
        Cursor cursor;
        boolean[] $jacocoInit = $jacocoInit();
        List<LaunchPadItemDTO> results = new ArrayList<>();
        $jacocoInit[38] = true;
        ContentResolver cr = context.getContentResolver();
        $jacocoInit[39] = true;
        String whereClause;
        whereClause = KEY_SCENE_TOKEN + " = " + sqlValue(sceneToken) + " AND " + KEY_PATH + " = " + sqlValue(path) + " AND " + KEY_INSTANCE_CONFIG + " = " + sqlValue(instanceConfig);
        cursor = null;
        boolean cached = false;
        try {
            $jacocoInit[40] = true;
            cursor = cr.query(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_ITEMS, PROJECTION, whereClause, null, null);
            $jacocoInit[41] = true;

            if (cursor == null) {
                $jacocoInit[42] = true;
            } else if (cursor.moveToNext()) {
                $jacocoInit[44] = true;
                results = build(cursor);
                $jacocoInit[45] = true;
                cached = true;
            } else {
                $jacocoInit[43] = true;
            }
        } catch (Throwable e) {
            Utils.close(cursor);
            $jacocoInit[47] = true;
            throw e;
        }

        Utils.close(cursor);
        if (cached) {
            $jacocoInit[46] = true;
        } else {
            $jacocoInit[48] = true;
        }
        return results;
	}

	/**
	 * Sorts in place by defaultOrder, ascending. A null item or a null order counts as 0.
	 * Collections.sort is stable, so items with equal orders keep their stored order.
	 */
	public static void sortLaunchPadItems(List<LaunchPadItemDTO> items) {
        boolean[] $jacocoInit = $jacocoInit();
		if (items == null) {
            $jacocoInit[49] = true;
        } else if (items.size() == 0) {
            $jacocoInit[50] = true;
        } else {
            Collections.sort(items, new Comparator<LaunchPadItemDTO>(){
                private transient boolean[] $jacocoData;

                {
                    boolean[] $jacocoInit = $jacocoInit();
                    $jacocoInit[0] = true;
                }

                @Override
                public int compare(LaunchPadItemDTO lhs, LaunchPadItemDTO rhs) {
                    boolean[] $jacocoInit = $jacocoInit();
                    int lhsOrder;
                    if (lhs == null) {
                        $jacocoInit[1] = true;
                        $jacocoInit[3] = true;
                        lhsOrder = 0;
                    } else if (lhs.getDefaultOrder() != null) {
                        lhsOrder = lhs.getDefaultOrder().intValue();
                        $jacocoInit[4] = true;
                    } else {
                        $jacocoInit[2] = true;
                        $jacocoInit[3] = true;
                        lhsOrder = 0;
                    }
                    $jacocoInit[5] = true;

                    int rhsOrder;
                    if (rhs == null) {
                        $jacocoInit[6] = true;
                        $jacocoInit[8] = true;
                        rhsOrder = 0;
                    } else if (rhs.getDefaultOrder() != null) {
                        rhsOrder = rhs.getDefaultOrder().intValue();
                        $jacocoInit[9] = true;
                    } else {
                        $jacocoInit[7] = true;
                        $jacocoInit[8] = true;
                        rhsOrder = 0;
                    }

                    // The difference wraps when the orders are more than Integer.MAX_VALUE apart,
                    // e.g. 2,000,000,000 − (−2,000,000,000), and its sign then flips.
                    int diff = lhsOrder - rhsOrder;
                    $jacocoInit[10] = true;
                    return diff;
                }

                private boolean[] $jacocoInit() {
                    boolean[] $jacocoData = this.$jacocoData;
                    if ($jacocoData == null) {
                        $jacocoData = Offline.getProbes(6957867416685951163L, "com/taltevo/android/cache/LaunchPadItemsCache$2", 12);
                        this.$jacocoData = $jacocoData;
                    }
                    return $jacocoData;
                }
                });
            $jacocoInit[52] = true;
            return;
        }

        $jacocoInit[51] = true;
	}

    /**
     * 将值转义为 SQL 字符串字面量。
     */
    private static String sqlValue(Object value) {
        // Wraps the value in single quotes and doubles any quote inside, e.g. O'Hare becomes
        // 'O''Hare'. A null value becomes the quoted text 'null'.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    private static boolean[] $jacocoInit() {
        boolean[] $jacocoData = LaunchPadItemsCache.$jacocoData;
        if ($jacocoData == null) {
            $jacocoData = Offline.getProbes(-2015989532471079642L, "com/taltevo/android/cache/LaunchPadItemsCache", 54);
            LaunchPadItemsCache.$jacocoData = $jacocoData;
        }
        return $jacocoData;
    }
}
