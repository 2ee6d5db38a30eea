/*
 * Resolves a namespace to stored PathConfig rows read through CacheProvider, and turns a JSON open
 * request into an Intent. Rows of type 1 are version-bound web configs: updateWebConfig writes
 * them and clearWebHistoryVersion prunes them. findPath keeps those rows only when they match the
 * current VersionController version, and keeps rows of every other type. Lookups are held in a
 * static cache keyed by namespace hash, which is cleared whenever rows are inserted or old ones
 * deleted. buildIntent picks its target from the request's url, arg or namespace field in that
 * order, and isMultiple uses similar checks to tell whether a namespace has several configs.
 */
package com.taltevo.android.browser;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.SparseArray;

import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;

import java.util.ArrayList;

public class PathManager {

    private static final String TAG = PathManager.class.getSimpleName();

    public static final String LAUNCH_MODE_JSON = "json";
    public static final String KEY_LAUNCH_MODE = "launch-mode";
    public static final String KEY_ARG = "arg";
    public static final String KEY_RESULT_JSON = "resultJson";
    public static final String KEY_FOR_RESULT = "for_result";

    private static final int MAX_CACHE_SIZE = 200;
    /**
     * Both arrays are keyed by namespace.hashCode(): sCache holds the config lists and sCacheKeys
     * holds the exact namespace string, so two namespaces that share a hash can be told apart.
     */
    private static SparseArray<ArrayList<PathConfig>> sCache = new SparseArray<>();
    private static SparseArray<String> sCacheKeys = new SparseArray<>();

    /**
     * A hash hit whose stored string differs from the requested namespace counts as a miss.
     * findPath then queries the provider, and its add2Cache call replaces the other namespace's
     * entry.
     */
    private static ArrayList<PathConfig> findInCache(String namespace) {
        ArrayList<PathConfig> list = sCache.get(namespace.hashCode());
        if (list != null && !namespace.equals(sCacheKeys.get(namespace.hashCode()))) {
            return null;
        }
        return list;
    }

    private static void add2Cache(String namespace, ArrayList<PathConfig> list) {
        // At MAX_CACHE_SIZE entries, 100 removeAt calls are made on each array by index. Both
        // arrays always hold the same keys, so equal indices name the same namespace.
        if (sCache.size() >= MAX_CACHE_SIZE) {
            for (int i = 0; i < MAX_CACHE_SIZE / 2; i++) {
                sCache.removeAt(i);
                sCacheKeys.removeAt(i);
            }
        }
        sCache.put(namespace.hashCode(), list);
        sCacheKeys.put(namespace.hashCode(), namespace);
    }

    public static void clearWebHistoryVersion(Context context) {
        VersionController controller = VersionController.get(context.getApplicationContext());
        int version = controller.getCurrentVersion();

        // Deletes only type 1 rows older than the current version; at version 4, for example, rows
        // with versions below 4 go, while other types and current rows stay.
        String selection = "type=1 AND version<" + version;
        int rows = context.getContentResolver().delete(CacheProvider.CacheUri.PATH_REFERENCE, selection, null);
        if (rows > 0) {
            sCache.clear();
            sCacheKeys.clear();
        }
    }

    public static ArrayList<PathConfig> findPath(Context context, String namespace) {
        VersionController controller = VersionController.get(context.getApplicationContext());
        int version = controller.getCurrentVersion();

        ArrayList<PathConfig> list = findInCache(namespace);
        if (list != null) {
            return list;
        }

        list = new ArrayList<PathConfig>();
        Cursor cursor = null;

        String selection = "namespace=?";
        cursor = context.getContentResolver().query(CacheProvider.CacheUri.PATH_REFERENCE,
                PathConfigBuilder.PROJECTION,
                selection, new String[]{namespace}, null);
        // A null cursor returns an empty list that is not cached, so the next call queries again.
        // An empty result from a real cursor is cached like any other.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    PathConfig config = PathConfigBuilder.build(cursor);
                    // case 1 has no break and falls through to default. A type 1 row is therefore
                    // added only when its version equals the current one, and every row of any
                    // other type is added.
                    switch (config.type) {
                        case 1: {
                            if (config.version != version) continue;
                        }
                        default: {
                            list.add(config);
                        }
                    }
                }

                add2Cache(namespace, list);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }

    /**
     * Every element must be a JSON object. One without namespace is skipped; otherwise its config
     * object is stored as text in path, with type 1 and the given version. Example:
     * [{"namespace":"shop","config":{}}] at version 3 becomes one row with namespace shop, version
     * 3 and path {}.
     */
    public static boolean updateWebConfig(Context context, int version, JSONArray config) {
        try {
            ArrayList<ContentValues> cvList = new ArrayList<ContentValues>();
            for (int i = 0, n = config.length(); i < n; i++) {
                JSONObject object = (JSONObject) config.get(i);
                String url = object.getString("namespace", null);
                if (url == null) continue;
                PathConfig item = new PathConfig();
                item.type = 1;
                item.version = version;
                item.namespace = url;
                item.path = object.getJSONObject("config").toString();
                item.remark = object.getString("remark", "");
                cvList.add(PathConfigBuilder.toContentValues(item));
            }

            // Rows are inserted only after the whole array converts, so a JSONException (which
            // returns false) leaves the provider and cache unchanged. An array with no usable
            // entries inserts nothing and still returns true.
            if (cvList.size() > 0) {
                ContentValues[] cv = new ContentValues[cvList.size()];
                cvList.toArray(cv);
                context.getContentResolver().bulkInsert(CacheProvider.CacheUri.PATH_REFERENCE, cv);
                sCache.clear();
                sCacheKeys.clear();
            }
        } catch (JSONException e) {
            return false;
        }

        return true;
    }

    /**
     * Returns true only when the namespace lookup finds two or more configs. Url requests,
     * single-key arg requests and requests without namespace return false. Unlike buildIntent, a
     * namespace starting with web/ is still looked up here.
     */
    public static boolean isMultiple(Context context, JSONObject content) {
        // 判断打开方式
        if (content.getString("url", null) != null) {
            return false;
        }

        // {arg:{..}}
        // {..}
        if (content.length() == 1) {
            if (content.has("arg")) {
                return false;
            }
        }

        String refUrl = content.getString("namespace", null);
        if (refUrl == null) return false;
        ArrayList<PathConfig> list = PathManager.findPath(context, refUrl);

        return (list.size() > 1);
    }

    /**
     * Returns null for a null context or config, an unknown type, a class name in path that the
     * class loader cannot find, or a failure reading object from the request.
     */
    public static Intent buildIntent(Context context, PathConfig config, boolean forResult, JSONObject request) {
        if (context == null || config == null) {
            return null;
        }

        Intent intent = null;
        switch (config.type) {
            case 2: {
                try {
                    // The class is loaded only to confirm it exists before an Intent naming it is
                    // built.
                    context.getClassLoader().loadClass(config.path);
                } catch (ClassNotFoundException e) {
                    ELog.w(TAG, "buildIntent, can't find class: " + config.path);
                    return null;
                }
                intent = new Intent();
                intent.setClassName(context, config.path);
                intent.putExtra(KEY_LAUNCH_MODE, LAUNCH_MODE_JSON);
                try {
                    // The request's object field, serialized to text, becomes the arg extra;
                    // without that field, arg is an empty JSON object.
                    if (request.has("object")) {
                        intent.putExtra(KEY_ARG, request.get("object").toString());
                    } else {
                        intent.putExtra(KEY_ARG, "{}");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
                intent.putExtra(KEY_FOR_RESULT, forResult);
                break;
            }
            case 3: {
                try {
                    context.getClassLoader().loadClass(config.path);
                } catch (ClassNotFoundException e) {
                    ELog.w(TAG, "buildIntent, can't find class: " + config.path);
                    return null;
                }
                // Type 3 starts FragmentLaunch and passes the class name as fragmentName, with the
                // same arg and for_result extras as type 2.
                intent = new Intent(context, FragmentLaunch.class);
                intent.putExtra("fragmentName", config.path);
                intent.putExtra(KEY_LAUNCH_MODE, LAUNCH_MODE_JSON);
                try {
                    if (request.has("object")) {
                        intent.putExtra(KEY_ARG, request.get("object").toString());
                    } else {
                        intent.putExtra(KEY_ARG, "{}");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
                intent.putExtra(KEY_FOR_RESULT, forResult);
                break;
            }
            case 1: {
                // Type 1 opens EngineActivity in start mode 0 and passes the whole request as
                // content, not just object.
                intent = new Intent(context, EngineActivity.class);
                intent.putExtra("start_mode", 0);
                intent.putExtra("content", request.toString());
                intent.putExtra(KEY_FOR_RESULT, forResult);
                break;
            }
            default: {
                ELog.w(TAG, "buildIntent unsupport PathConfig type: " + config.type);
            }
        }

        return intent;
    }

    /**
     * Checks run in a fixed order: a url field wins, then an object whose only key is arg, then
     * namespace. Example: {"arg":{...}} opens start mode 7, while {"arg":{...},"x":1} skips that
     * branch and, lacking namespace, returns null.
     */
    public static Intent buildIntent(Context context, boolean forResult, JSONObject content) {

        // 判断打开方式
        Intent intent = null;
        String openUrl = content.getString("url", null);
        if (openUrl != null) {
            intent = new Intent(context, EngineActivity.class);
            intent.putExtra("start_mode", 0);
            intent.putExtra("content", content.toString());
            intent.putExtra(KEY_FOR_RESULT, forResult);
            return intent;
        }

        // {arg:{..}}
        // {..}
        if (content.length() == 1) {
            if (content.has("arg")) {
                intent = new Intent(context, EngineActivity.class);
                intent.putExtra("start_mode", 7);
                intent.putExtra("content", content.getString("arg", ""));
                intent.putExtra(KEY_FOR_RESULT, forResult);
                return intent;
            }
        }

        String refUrl = content.getString("namespace", null);
        if (refUrl != null) {
            // Namespaces beginning with web/ open EngineActivity directly with the full request,
            // without a provider lookup.
            if (refUrl.startsWith("web/")) {
                intent = new Intent(context, EngineActivity.class);
                intent.putExtra("start_mode", 0);
                intent.putExtra("content", content.toString());
                intent.putExtra(KEY_FOR_RESULT, forResult);
            } else {
                // Only the first config is used even when several exist, and an empty list leaves
                // intent null.
                ArrayList<PathConfig> list = PathManager.findPath(context, refUrl);

                PathConfig pathConfig = list.size() > 0 ? list.get(0) : null;
                if (pathConfig != null) {
                    intent = buildIntent(context, pathConfig, forResult, content);
                }
            }
        }

        return intent;
    }
}
