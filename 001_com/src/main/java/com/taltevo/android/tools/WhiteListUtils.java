package com.taltevo.android.tools;

import android.net.Uri;

import com.taltevo.android.volley.vendor.tools.Preferences;

public class WhiteListUtils {

    /** Whether the page comes from the app's own server, whose pages may use the JS bridge in full. */
    public static boolean isOfficial(String url) {
        if (url == null || Preferences.getServerBase() == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(Preferences.getServerBase()).getHost());
    }
}
