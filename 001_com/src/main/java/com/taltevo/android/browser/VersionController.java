/*
 * Keeps one process-wide instance, created on the first get. It turns the stored version text into
 * an int each time it is asked.
 */
package com.taltevo.android.browser;

import android.content.Context;

import com.taltevo.android.manager.SharedPreferenceManager;

/** The version of the web configs in use: the stored web cache version, 0 when none. */
public class VersionController {

    private static VersionController sController;
    private final Context mContext;

    private VersionController(Context context) {
        mContext = context;
    }

    /**
     * Synchronized so two first calls can't build two instances; later calls keep the first
     * caller's context and ignore their own argument.
     */
    public static synchronized VersionController get(Context context) {
        if (sController == null) {
            sController = new VersionController(context);
        }
        return sController;
    }

    public int getCurrentVersion() {
        try {
            // A missing key reads as "0" and gives 0. Text that is not a number, such as "v3",
            // throws NumberFormatException and is also treated as 0.
            return Integer.parseInt(SharedPreferenceManager.getString(mContext, "key_js_cache_version", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
