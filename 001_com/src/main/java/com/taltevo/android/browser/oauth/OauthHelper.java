/*
 * Rewrites urls by adding query parameters.
 */
package com.taltevo.android.browser.oauth;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class OauthHelper {

    /**
     * Adds params ("a=1&b=2") to the url's query, in place of earlier values of the same names;
     * the fragment stays at the end.
     */
    public static String sign(String url, String params) {
        if (url == null || TextUtils.isEmpty(params)) {
            return url;
        }
        String fragment = "";
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        Set<String> names = new HashSet<>();
        for (String param : params.split("&")) {
            names.add(param.split("=", 2)[0]);
        }
        StringBuilder sb = new StringBuilder();
        int question = url.indexOf('?');
        String query = question >= 0 ? url.substring(question + 1) : "";
        sb.append(question >= 0 ? url.substring(0, question) : url).append('?');
        for (String param : query.split("&")) {
            if (!param.isEmpty() && !names.contains(param.split("=", 2)[0])) {
                sb.append(param).append('&');
            }
        }
        sb.append(params).append(fragment);
        return sb.toString();
    }
}
