/*
 * Stores the user info as JSON in local preferences under a key ending in the current uid, so each
 * logged-on user reads only their own entry. update also signals the user content URI so observers
 * reload.
 */
package com.taltevo.android.cache;

import android.content.Context;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.user.UserInfo;

/**
 * The logged-on user's info, kept per user id. Null until the first update after logon.
 */
public class UserCacheSupport {

    /**
     * Prefix only. The full key appends the uid, e.g. uid 7 gives "pref_key_user_info_7".
     */
    private static final String KEY_USER_INFO = "pref_key_user_info_";

    public static UserInfo get(Context context) {
        // The default null is what get parses when this uid has never been saved.
        String json = LocalPreferences.getString(context, KEY_USER_INFO + LocalPreferences.getUid(context), null);
        return GsonHelper.fromJson(json, UserInfo.class);
    }

    public static void update(Context context, UserInfo userInfo) {
        LocalPreferences.saveString(context, KEY_USER_INFO + LocalPreferences.getUid(context), GsonHelper.toJson(userInfo));
        // Notified after saving, so observers that re-read on change see the new value.
        context.getContentResolver().notifyChange(CacheProvider.CacheUri.CONTENT_USER_URI, null);
    }
}
