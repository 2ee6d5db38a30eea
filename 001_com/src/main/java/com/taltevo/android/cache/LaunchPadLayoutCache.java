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

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Caches launch pad layouts in table_launchpad_layout. Lookups go by scene token and layout name,
 * and reads sort by version_code descending so the newest row wins. The groups are stored as JSON
 * text taken out of the layout JSON.
 */
public class LaunchPadLayoutCache {
    private static transient boolean[] $jacocoData;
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
	 * The order here must match the index constants below; _DISPLAY_NAME and _VERSION_CODE are
	 * read by position.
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

    static {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[126] = true;
    }

    public LaunchPadLayoutCache() {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[0] = true;
    }

	/**
	 * 从游标对象构造一个对象。
	 *
	 * @param cursor 游标对象。
	 * @return 对象集合。
	 */
	private static List<LaunchPadLayoutGroupDTO> build(Cursor cursor){
        // Parses the group list in the GROUPS_JSON column of the cursor's current row. A null
        // cursor, a value Utils.isNullString accepts, or malformed JSON all give an empty list.
        boolean[] $jacocoInit = $jacocoInit();
		List<LaunchPadLayoutGroupDTO> groups = new ArrayList<>();
		String groupsString;
		if (cursor == null) {
            $jacocoInit[1] = true;
        } else {
            $jacocoInit[2] = true;
            groupsString = cursor.getString(LaunchPadLayoutCache._GROUPS_JSON);
            $jacocoInit[3] = true;
            if (Utils.isNullString(groupsString)) {
                $jacocoInit[4] = true;
            } else {
                try {
                    $jacocoInit[5] = true;
                    Gson gson = GsonHelper.newGson();
                    TypeToken<List<LaunchPadLayoutGroupDTO>> token = new TypeToken<List<LaunchPadLayoutGroupDTO>>(){};
                    $jacocoInit[6] = true;
                    Type type = token.getType();
                    $jacocoInit[7] = true;
                    // A stored literal null leaves groups null, a case the log in
                    // getLayoutGroupByName checks for.
                    groups = gson.fromJson(groupsString, type);
                    $jacocoInit[8] = true;
                } catch (JsonSyntaxException e) {
                    $jacocoInit[9] = true;
                    // On a syntax error, groups keeps the empty list created above.
                    e.printStackTrace();
                    $jacocoInit[10] = true;
                }
            }
        }

		$jacocoInit[11] = true;
		return groups;
	}

	/**
	 * Builds row values by parsing item.getLayoutJson(). Returns null for a null item, an empty
	 * layout JSON, or a JSON syntax error, and update then returns false without writing.
	 */
	private static ContentValues deConstruct(String sceneToken, LaunchPadLayoutDTO item) {
        boolean[] $jacocoInit = $jacocoInit();
		ContentValues values = null;
		if (item == null) {
            $jacocoInit[12] = true;
        } else if (Utils.isNullString(item.getLayoutJson())) {
            $jacocoInit[35] = true;
        } else {
            try {
                $jacocoInit[13] = true;
                JsonObject root = GsonHelper.fromJson(item.getLayoutJson(), JsonObject.class);
                $jacocoInit[14] = true;
                values = new ContentValues();
                $jacocoInit[15] = true;
                // The version code is stored even when the root is null. Such a row has no scene
                // token or layout name, so none of the name-based lookups can find it.
                values.put(KEY_VERSION_CODE, item.getVersionCode());
                if (root == null) {
                    $jacocoInit[16] = true;
                } else {
                    $jacocoInit[17] = true;
                    values.put(KEY_SCENE_TOKEN, sceneToken);
                    $jacocoInit[18] = true;
                    long layoutId;
                    // A missing id is stored as 0, which is the same value getLayoutIdByName
                    // returns when nothing is found.
                    if (item.getId() == null) {
                        layoutId = 0L;
                        $jacocoInit[19] = true;
                    } else {
                        layoutId = item.getId();
                        $jacocoInit[20] = true;
                    }
                    values.put(KEY_LAYOUT_ID, layoutId);
                    $jacocoInit[21] = true;
                    String name;
                    // The stored name comes from the JSON's layoutName. update matches rows on
                    // item.getName(), so both must agree for the version check to find an existing
                    // row.
                    if (root.get("layoutName") == null) {
                        name = "";
                        $jacocoInit[22] = true;
                    } else {
                        name = root.get("layoutName").getAsString();
                        $jacocoInit[23] = true;
                    }
                    values.put(KEY_LAYOUT_NAME, name);
                    $jacocoInit[24] = true;
                    String displayName;
                    if (root.get("displayName") == null) {
                        displayName = "";
                        $jacocoInit[25] = true;
                    } else {
                        displayName = root.get("displayName").getAsString();
                        $jacocoInit[26] = true;
                    }
                    values.put(KEY_DISPLAY_NAME, displayName);
                    $jacocoInit[27] = true;
                    String groupsJson;
                    if (root.get("groups") == null) {
                        groupsJson = "";
                        $jacocoInit[28] = true;
                    } else {
                        // The groups element is written back as JSON text so that build can parse
                        // it into a group list. A missing element is stored as "", which build
                        // reads as no groups.
                        groupsJson = root.get("groups").toString();
                        $jacocoInit[29] = true;
                    }
                    values.put(KEY_GROUPS_JSON, groupsJson);
                    $jacocoInit[30] = true;
                }
                $jacocoInit[31] = true;
            } catch (JsonSyntaxException e) {
                $jacocoInit[32] = true;
                e.printStackTrace();
                $jacocoInit[33] = true;
            }

            $jacocoInit[34] = true;
        }

		return values;
	}

	/**
	 * A null context returns false. A null item deletes every layout of the scene token and
	 * returns true. Otherwise the layout is inserted when no row exists for this scene and name,
	 * or replaces the cached rows only when its version code is higher. Returns true when a write
	 * went through. Synchronized so that the version check and the write are not interleaved with
	 * another update.
	 */
	public static synchronized boolean update(Context context, String sceneToken, LaunchPadLayoutDTO item) {
        boolean[] $jacocoInit = $jacocoInit();
		boolean result;
        if (context == null) {
            result = false;
            $jacocoInit[36] = true;
        } else {
            ContentResolver cr = context.getContentResolver();
            if (item == null) {
                $jacocoInit[37] = true;
                String whereClause = KEY_SCENE_TOKEN + " = " + sqlValue(sceneToken);
                $jacocoInit[38] = true;
                cr.delete(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, whereClause, null);
                result = true;
                $jacocoInit[39] = true;
            } else {
                $jacocoInit[40] = true;
                ContentValues values = deConstruct(sceneToken, item);
                $jacocoInit[41] = true;
                String whereClause = KEY_SCENE_TOKEN + " = " + sqlValue(sceneToken) + " AND " + KEY_LAYOUT_NAME + " = " + sqlValue(item.getName());
                // Descending order puts the highest cached version code in the first row, which is
                // the one compared below.
                String orderBy = KEY_VERSION_CODE + " DESC";

                if (values == null) {
                    $jacocoInit[42] = true;
                    result = false;
                } else {
                    Cursor cursor = null;
                    try {
                        $jacocoInit[43] = true;
                        cursor = cr.query(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, PROJECTION, whereClause, null, orderBy);
                        $jacocoInit[44] = true;

                        if (cursor == null) {
                            $jacocoInit[45] = true;
                            // A null cursor is treated as no cached row, so the layout is
                            // inserted.
                            cr.insert(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, values);
                            result = true;
                            $jacocoInit[55] = true;
                        } else if (cursor.getCount() > 0) {
                            $jacocoInit[47] = true;
                            cursor.moveToFirst();
                            $jacocoInit[48] = true;
                            long oldVersionCode = cursor.getLong(_VERSION_CODE);
                            $jacocoInit[49] = true;
                            // The version must be strictly newer: with 5 cached, an incoming 5 is
                            // rejected and an incoming 6 is written.
                            if (item.getVersionCode() <= oldVersionCode) {
                                $jacocoInit[50] = true;
                                result = false;
                            } else {
                                $jacocoInit[51] = true;
                                // Every row for this scene and name is rewritten, so all of them
                                // take the new version.
                                int updateCount = cr.update(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, values, whereClause, null);
                                // Zero changed rows counts as failure.
                                if (updateCount <= 0) {
                                    $jacocoInit[52] = true;
                                    result = false;
                                } else {
                                    result = true;
                                    $jacocoInit[53] = true;
                                }
                            }

                            $jacocoInit[54] = true;
                        } else {
                            $jacocoInit[46] = true;
                            cr.insert(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, values);
                            result = true;
                            $jacocoInit[55] = true;
                        }
                    } catch (Throwable e) {
                        Utils.close(cursor);
                        $jacocoInit[57] = true;
                        throw e;
                    }
                    Utils.close(cursor);
                    $jacocoInit[56] = true;
                }
                $jacocoInit[58] = true;
            }
        }

        return result;
	}

    /**
     * Returns the groups of the newest cached version. Returns an empty list for an empty name or
     * when nothing is cached. The context must be non-null.
     */
    public static List<LaunchPadLayoutGroupDTO> getLayoutGroupByName(Context context, String sceneToken, String layoutName) {
        Cursor cursor;
        boolean[] $jacocoInit = $jacocoInit();
        List<LaunchPadLayoutGroupDTO> results = new ArrayList<>();
        $jacocoInit[59] = true;
        ContentResolver cr = context.getContentResolver();
        $jacocoInit[60] = true;
        if (Utils.isNullString(layoutName)) {
            $jacocoInit[61] = true;
        } else {
            $jacocoInit[62] = true;
            String whereClause = KEY_SCENE_TOKEN + " = " + sqlValue(sceneToken) + " AND " + KEY_LAYOUT_NAME + " = " + sqlValue(layoutName);
            cursor = null;
            try {
                $jacocoInit[63] = true;
                cursor = cr.query(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, PROJECTION, whereClause, null, KEY_VERSION_CODE + " DESC");
                $jacocoInit[64] = true;

                if (cursor == null) {
                    $jacocoInit[65] = true;
                } else if (cursor.moveToNext()) {
                    $jacocoInit[67] = true;
                    results = build(cursor);
                    $jacocoInit[68] = true;
                } else {
                    $jacocoInit[66] = true;
                }
            } catch (Throwable e) {
                Utils.close(cursor);
                $jacocoInit[70] = true;
                throw e;
            }

            Utils.close(cursor);
            $jacocoInit[69] = true;
        }

        String tag = TAG;
        String message;
        // results is null only when the stored groups JSON was a literal null.
        if (results == null) {
            message = "launchpad layout<" + layoutName + "> groups empty!!!";
            $jacocoInit[71] = true;
        } else {
            message = results.toString();
            $jacocoInit[72] = true;
        }

        ELog.d(tag, message);
        $jacocoInit[73] = true;
        return results;
    }

    /**
     * Returns the id of the newest cached version, or 0 when none is found. Because a stored
     * missing id is also 0, the two cases cannot be told apart.
     */
    public static long getLayoutIdByName(Context context,  String sceneToken, String layoutName) {
        Cursor cursor;
        boolean[] $jacocoInit = $jacocoInit();
        ContentResolver cr = context.getContentResolver();
        $jacocoInit[74] = true;
        if (Utils.isNullString(layoutName)) {
            $jacocoInit[75] = true;
        } else {
            $jacocoInit[76] = true;
            String whereClause = KEY_SCENE_TOKEN + " = " + sqlValue(sceneToken) + " AND " + KEY_LAYOUT_NAME + " = " + sqlValue(layoutName);
            String orderBy = KEY_VERSION_CODE + " DESC";
            // Only the id column is fetched, so it is read at index 0 and not at _LAYOUT_ID.
            String[] projection = new String[] { KEY_LAYOUT_ID };
            cursor = null;
            Long layoutId = null;
            try {
                $jacocoInit[77] = true;
                cursor = cr.query(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, projection, whereClause, null, orderBy);
                $jacocoInit[78] = true;

                if (cursor == null) {
                    $jacocoInit[79] = true;
                } else if (cursor.moveToNext()) {
                    $jacocoInit[81] = true;
                    layoutId = cursor.getLong(0);
                    $jacocoInit[82] = true;
                } else {
                    $jacocoInit[80] = true;
                }
            } catch (Throwable e) {
                Utils.close(cursor);
                $jacocoInit[85] = true;
                throw e;
            }

            Utils.close(cursor);
            if (layoutId != null) {
                $jacocoInit[83] = true;
                return layoutId;
            }
            $jacocoInit[84] = true;
        }

        long l = 0;
        $jacocoInit[86] = true;
        return l;
    }

    /**
     * Returns true for an empty name, a null cursor or zero matching rows. It counts rows, not
     * groups, so a cached layout without groups is not empty.
     */
    public static boolean isLayoutEmpty(Context context,  String sceneToken, String layoutName) {
        Cursor cursor;
        boolean result = false;
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[87] = true;
        ContentResolver cr = context.getContentResolver();
        $jacocoInit[88] = true;
        if (Utils.isNullString(layoutName)) {
            $jacocoInit[89] = true;
            result = true;
        } else {
            $jacocoInit[90] = true;
            String whereClause = KEY_SCENE_TOKEN + " = " + sqlValue(sceneToken) + " AND " + KEY_LAYOUT_NAME + " = " + sqlValue(layoutName);
            cursor = null;
            try {
                $jacocoInit[91] = true;
                // COUNT(*) yields a single row holding the count, so the sort order has no effect
                // here.
                cursor = cr.query(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, new String[] { "COUNT(*)" }, whereClause, null, KEY_VERSION_CODE + " DESC");
                $jacocoInit[92] = true;

                if (cursor == null) {
                    $jacocoInit[93] = true;
                    result = true;
                } else if (cursor.moveToFirst()) {
                    $jacocoInit[95] = true;
                    int size = cursor.getInt(0);
                    if (size == 0) {
                        $jacocoInit[96] = true;
                        result = true;
                    } else {
                        $jacocoInit[97] = true;
                    }
                    $jacocoInit[98] = true;
                } else {
                    $jacocoInit[94] = true;
                    result = true;
                }
            } catch (Throwable e) {
                Utils.close(cursor);
                $jacocoInit[100] = true;
                throw e;
            }

            Utils.close(cursor);
            $jacocoInit[99] = true;
        }

        $jacocoInit[101] = true;
        return result;
    }

    /**
     * Returns the highest cached version code, or null when no row matches. The layout name is not
     * checked for emptiness here, so a null name matches only the text 'null'.
     */
    public static Long getLaunchPadLayoutVersion(Context context, String sceneToken, String layoutName) {
        Cursor cursor;
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[102] = true;
        ContentResolver cr = context.getContentResolver();
        $jacocoInit[103] = true;
        String whereClause = KEY_SCENE_TOKEN + " = " + sqlValue(sceneToken) + " AND " + KEY_LAYOUT_NAME + " = " + sqlValue(layoutName);
        Long version = null;
        cursor = null;
        try {
            $jacocoInit[104] = true;
            cursor = cr.query(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, PROJECTION, whereClause, null, KEY_VERSION_CODE + " DESC");
            $jacocoInit[105] = true;

            if (cursor == null) {
                $jacocoInit[106] = true;
            } else if (cursor.moveToNext()) {
                $jacocoInit[108] = true;
                version = cursor.getLong(_VERSION_CODE);
                $jacocoInit[109] = true;
            } else {
                $jacocoInit[107] = true;
            }
        } catch (Throwable e) {
            Utils.close(cursor);
            $jacocoInit[110] = true;
            throw e;
        }

        Utils.close(cursor);
        String tag = TAG;
        String message;
        if (version == null) {
            message = "launch pad version empty !!!";
            $jacocoInit[111] = true;
        } else {
            message = "launch pad version: " + version;
            $jacocoInit[112] = true;
        }

        ELog.d(tag, message);
        $jacocoInit[113] = true;
        return version;
    }

    /**
     * Returns the display name of the newest cached version, or "" when no row matches.
     */
    public static String getLaunchPadLayoutDisplayName(Context context, String sceneToken, String layoutName) {
        Cursor cursor;
        boolean[] $jacocoInit = $jacocoInit();
        String displayName = "";
        $jacocoInit[114] = true;
        ContentResolver cr = context.getContentResolver();
        $jacocoInit[115] = true;
        String whereClause = KEY_SCENE_TOKEN + " = " + sqlValue(sceneToken) + " AND " + KEY_LAYOUT_NAME + " = " + sqlValue(layoutName);
        cursor = null;
        try {
            $jacocoInit[116] = true;
            cursor = cr.query(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, PROJECTION, whereClause, null, KEY_VERSION_CODE + " DESC");
            $jacocoInit[117] = true;

            if (cursor == null) {
                $jacocoInit[118] = true;
            } else if (cursor.moveToNext()) {
                $jacocoInit[120] = true;
                displayName = cursor.getString(_DISPLAY_NAME);
                $jacocoInit[121] = true;
            } else {
                $jacocoInit[119] = true;
            }
        } catch (Throwable e) {
            Utils.close(cursor);
            $jacocoInit[122] = true;
            throw e;
        }

        Utils.close(cursor);
        String tag = TAG;
        String message;
        if (TextUtils.isEmpty(displayName)) {
            message = "launch pad displayName empty !!!";
            $jacocoInit[123] = true;
        } else {
            message = "launch pad displayName: " + displayName;
            $jacocoInit[124] = true;
        }

        ELog.d(tag, message);
        $jacocoInit[125] = true;
        return displayName;
    }

    /**
     * 将值转义为 SQL 字符串字面量。
     */
    private static String sqlValue(Object value) {
        // Quotes the value and doubles any single quote inside, e.g. it's becomes 'it''s'. A null
        // value turns into the text 'null'.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    private static boolean[] $jacocoInit() {
        boolean[] $jacocoData = LaunchPadLayoutCache.$jacocoData;
        if ($jacocoData == null) {
            $jacocoData = Offline.getProbes(-721777660318963031L, "com/taltevo/android/cache/LaunchPadLayoutCache", 127);
            LaunchPadLayoutCache.$jacocoData = $jacocoData;
        }
        return $jacocoData;
    }
}
