/*
 * Static accessors over one private SharedPreferences file named "settings": generic string and
 * float getters and savers for any key, and named accessors for the session id, notification sound
 * and vibration, shake, launchpad scene, guide and the JS cache version. Every save goes through
 * apply(), which updates the in-memory values at once and writes to disk asynchronously, so a read
 * right after a save sees the new value. Each call fetches the preferences through the Context,
 * which hands back the same instance for the same name.
 */
package com.taltevo.android.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The settings of the app's features, kept in the preferences file "settings".
 */
public class SharedPreferenceManager {

    /**
     * Renaming this would orphan every stored setting, as reads would go to a new, empty file.
     */
    private static final String NAME = "settings";
    private static final String KEY_SESSION_ID = "key_session_id";
    private static final String KEY_NOTIFICATION_VOICE = "key_notification_voice";
    private static final String KEY_NOTIFICATION_VIBRATION = "key_notification_vibration";
    private static final String KEY_SHAKE = "key_shake_open_door";
    private static final String KEY_LAUNCHPAD_SCENE = "key_launchpad_scene";
    private static final String KEY_GUIDE = "key_guide";
    private static final String KEY_JS_CACHE_VERSION = "key_js_cache_version";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The generic accessors share the file with the named keys, so a caller key equal to one of
     * the KEY_ constants reads or overwrites that setting.
     */
    public static String getString(Context context, String key, String defValue) {
        return get(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static float getFloat(Context context, String key, float defValue) {
        return get(context).getFloat(key, defValue);
    }

    public static void saveFloat(Context context, String key, float value) {
        get(context).edit().putFloat(key, value).apply();
    }

    public static String getSessionId(Context context) {
        // null when no session id was ever saved.
        return getString(context, KEY_SESSION_ID, null);
    }

    public static void saveSessionId(Context context, String sessionId) {
        saveString(context, KEY_SESSION_ID, sessionId);
    }

    public static boolean getNotificationVoice(Context context) {
        // Defaults differ by setting: sound, vibration, launchpad scene and guide start on, shake
        // starts off, until a value is saved.
        return get(context).getBoolean(KEY_NOTIFICATION_VOICE, true);
    }

    public static void saveNotificationVoice(Context context, boolean on) {
        get(context).edit().putBoolean(KEY_NOTIFICATION_VOICE, on).apply();
    }

    public static boolean getNotificationVibraton(Context context) {
        return get(context).getBoolean(KEY_NOTIFICATION_VIBRATION, true);
    }

    public static void saveNotificationVibration(Context context, boolean on) {
        get(context).edit().putBoolean(KEY_NOTIFICATION_VIBRATION, on).apply();
    }

    public static boolean getShakeConfig(Context context) {
        return get(context).getBoolean(KEY_SHAKE, false);
    }

    public static void saveShakeConfig(Context context, boolean on) {
        get(context).edit().putBoolean(KEY_SHAKE, on).apply();
    }

    public static boolean getLaunchpadSceneConfig(Context context) {
        return get(context).getBoolean(KEY_LAUNCHPAD_SCENE, true);
    }

    public static void saveLaunchpadSceneConfig(Context context, boolean show) {
        get(context).edit().putBoolean(KEY_LAUNCHPAD_SCENE, show).apply();
    }

    public static boolean getGuideConfig(Context context) {
        return get(context).getBoolean(KEY_GUIDE, true);
    }

    public static void saveGuideConfig(Context context, boolean show) {
        get(context).edit().putBoolean(KEY_GUIDE, show).apply();
    }

    public static void saveJsCacheVersion(Context context, String version) {
        saveString(context, KEY_JS_CACHE_VERSION, version);
    }
}
