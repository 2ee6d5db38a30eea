/*
 * Decides whether a WebView navigation is taken over by the app. override tries, in order:
 * fuction's built-in cases (asset or resource files, tel:, mailto:, and file links by extension),
 * then a host check in valid, then OauthController and SchemeController. A true result means one
 * of them handled the URL.
 */
package com.taltevo.android.browser.oauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.taltevo.android.app.scheme.SchemeController;
import com.taltevo.android.browser.EngineActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.tools.Utils;

import java.net.URI;
import java.net.URISyntaxException;

public class UrlIntercepter {
    private static final String TAG = UrlIntercepter.class.getSimpleName();

    public UrlIntercepter() {
    }
    public static boolean override(Activity activity, WebView view, String url) {
        ELog.d(TAG, "override..");

        // tel: and mailto: URLs have no host, so they are handled here before valid() would turn
        // them away.
        if (fuction(activity, url)) {
            return true;
        }

        // A false return here means the URL is not taken over.
        if (!valid(url)) {
            return false;
        }

        if (OauthController.handle(activity, view, url)) {
            return true;
        }

        if (SchemeController.handle(activity, url)) {
            return true;
        }

        return false;
    }

    /**
     * Returns true whenever it has claimed the URL, even if no app could start; catching
     * ActivityNotFoundException keeps a missing handler from crashing the page.
     */
    private static boolean fuction(Activity activity, String url) {
        Uri uri = Uri.parse(url);

        String path = uri.getEncodedPath();
        if (url.startsWith("file:///android_asset/")
                || url.startsWith("file:///android_res")) {
            Intent intent = new Intent(activity, EngineActivity.class);
            intent.putExtra("start_mode", 7);
            intent.putExtra("content", url);
            activity.startActivity(intent);
            return true;
        } else if (url.startsWith("tel:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no app can handle the call
            }
            return true;
        } else if (url.startsWith("mailto:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                activity.startActivity(Intent.createChooser(intent, "选择邮件客户端"));
            } catch (ActivityNotFoundException e) {
                // no mail client available
            }
            return true;
        }

        // URIs without a path, e.g. opaque ones, cannot match a file extension.
        if (null == path) {
            return false;
        }

        path = path.toLowerCase();

        if (path.endsWith(".apk")
                || path.endsWith(".jpeg")
                || path.endsWith(".jpg")
                || path.endsWith(".png")
                || path.endsWith(".gif")
                || path.endsWith(".txt")
                || path.endsWith(".docx")
                || path.endsWith(".doc")
                || path.endsWith(".zip")
                || path.endsWith(".rar")
                || path.endsWith(".xlsx")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no app can open the file
            }
            return true;
        }

        return false;
    }

    private static boolean valid(String url) {
        if (Utils.isNullString(url)) {
            return false;
        } else {
            try {
                URI uri = new URI(url);
                String host = uri.getHost();
                // A URL with no host, such as about:blank, is rejected; a URISyntaxException is
                // only printed, and the method still returns true.
                if(host == null) {
                    return false;
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

        return true;
    }
}
