package com.taltevo.android.app.scheme;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the app's own links (the Scheme entries) that come in by an intent or from a page.
 */
public class SchemeController {

    public static boolean handleIntent(Activity activity, Intent intent) {
        return intent != null && intent.getData() != null && handle(activity, intent.getData().toString());
    }

    public static boolean handle(Activity activity, String url) {
        try {
            return Scheme.fromScheme(url).getConstructor(Activity.class, String.class)
                    .newInstance(activity, url).handle();
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
