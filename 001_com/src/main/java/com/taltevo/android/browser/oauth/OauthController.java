/*
 * Decides whether a navigating url is an OAuth2 authorize request and, if so, hands it to the
 * redirect strategy. Whatever that strategy returns decides whether the page load is overridden.
 */
package com.taltevo.android.browser.oauth;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.taltevo.android.browser.oauth.impl.OauthRedirect;

/** Takes over the OAuth2 authorize urls a page opens (client_id and redirect_uri given). */
public class OauthController {

    public static boolean handle(Activity activity, WebView view, String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        // Uses the decoded path and a suffix match, so "/api/oauth2/authorize" qualifies and
        // "/oauth2/authorize/x" does not.
        if (path == null || !path.endsWith("/oauth2/authorize")) {
            return false;
        }
        if (uri.getQueryParameter("client_id") == null || uri.getQueryParameter("redirect_uri") == null) {
            return false;
        }
        return new OauthRedirect(activity, view, url).oauthStrategy();
    }
}
