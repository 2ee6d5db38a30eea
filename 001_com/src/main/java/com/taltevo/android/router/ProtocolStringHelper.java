package com.taltevo.android.router;

import android.net.Uri;

import com.taltevo.android.volley.vendor.tools.Preferences;

import java.util.Map;

public class ProtocolStringHelper {

    /** The full url of a server page: the server base, the page's path and the extra parameters. */
    public static String toEvhURL(String path, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(Preferences.getServerBase() + path).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.build().toString();
    }
}
