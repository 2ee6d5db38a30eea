/*
 * Holds the bundle key under which a web view url is passed.
 */
package com.taltevo.android.router;

public class ARouterConstants {
    public static final String EXTRA_KEY_WEB_VIEW_URL = "extra_key_web_view_url";
}
