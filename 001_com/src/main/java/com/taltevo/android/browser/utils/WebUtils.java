/*
 * Keeps the list of accepted sites as one newline-separated preference string. Lookups and
 * additions both go through the same site key.
 */
package com.taltevo.android.browser.utils;

import android.net.Uri;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.BrowserPerferences;
import com.taltevo.android.preferences.LocalPreferences;

import java.util.Arrays;

/** The disclaimer is accepted once per site (the url's host, or the whole url without one). */
public class WebUtils {

    public static boolean isDisclaimerAccepted(String url) {
        String accepted = LocalPreferences.getString(TaltevoApp.getContext(), BrowserPerferences.KEY_DISCLAIMER_ACCEPTED, "");
        return Arrays.asList(accepted.split("\n")).contains(site(url));
    }

    public static void setDisclaimerAccepted(String url) {
        if (isDisclaimerAccepted(url)) {
            return;
        }
        String accepted = LocalPreferences.getString(TaltevoApp.getContext(), BrowserPerferences.KEY_DISCLAIMER_ACCEPTED, "");
        // The first entry is stored without a leading newline, so the split in
        // isDisclaimerAccepted yields no empty entry.
        accepted = accepted.isEmpty() ? site(url) : accepted + "\n" + site(url);
        LocalPreferences.saveString(TaltevoApp.getContext(), BrowserPerferences.KEY_DISCLAIMER_ACCEPTED, accepted);
    }

    private static String site(String url) {
        String host = Uri.parse(url).getHost();
        return host == null ? url : host;
    }
}
