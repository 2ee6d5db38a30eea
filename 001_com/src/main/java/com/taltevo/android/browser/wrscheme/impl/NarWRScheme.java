/*
 * Serves a request whose url path starts with "/nar/" from a file in the app's local web
 * directory. fromUrl maps the url to a local path, isInsideDir keeps that path within webDir, and
 * an existence check follows. Either failed check returns null. Otherwise the file stream is
 * wrapped in a WebResourceResponse, which is also stored in the inherited response field.
 */
package com.taltevo.android.browser.wrscheme.impl;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import com.taltevo.android.browser.cache.WebResourceCache;
import com.taltevo.android.browser.wrscheme.IWebResourceSchemeStrategy;
import com.taltevo.android.browser.wrscheme.WebResourceSchemeStrategyBase;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.tools.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class NarWRScheme extends WebResourceSchemeStrategyBase implements IWebResourceSchemeStrategy {

    private static final String TAG = NarWRScheme.class.getSimpleName();

    public NarWRScheme(Activity activity, WebResourceResponse response, String url) {
        super(activity, response, url);
    }

    @Override
    public WebResourceResponse webResourceIntercept() {

        String narPath = fromUrl(context, url);

        // Runs before the existence check, so a path that resolves outside webDir, such as one
        // whose decoded path contains "..", is rejected without touching that file.
        if (null != narPath && !isInsideDir(webDir(context), narPath)) {
            ELog.d(TAG, "No-Nar-Cache: " + url);
            return null;
        }

        // local file not exists.
        if (null != narPath && !new File(narPath).exists()) {
            ELog.d(TAG, "No-Nar-Cache: " + url);
            return null;
        }

        // The MIME type is taken from the full url, not from the mapped local path.
        final String mime = FileManager.getMimeType(url);
        final InputStream inputStream = WebResourceCache.loadInputStream(narPath);
        // The charset is fixed at utf-8 whatever the MIME type.
        response = new WebResourceResponse(mime, "utf-8", inputStream);
        return response;
    }

    // Maps the part of the url path after "/nar/" onto the local web directory.
    private String fromUrl(Context context, String url) {

        if (Utils.isNullString(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        StringBuilder builder = new StringBuilder();
        builder.append(webDir(context));
        // Assumes the path starts with "/nar/", because its first five characters are dropped. For
        // example, "/nar/app/index.html" becomes webDir plus "app/index.html". The decoded path
        // has percent escapes resolved.
        builder.append(uri.getPath().substring("/nar/".length()));
        ELog.v(TAG, "url = " + url + ", redirect to -> " + builder.toString());
        return builder.toString();
    }

    /**
     * The trailing "/" lets fromUrl append the relative path directly.
     */
    private String webDir(Context context) {
        return FileManager.getDir(context, "taltevo/Android_Chuneng/web/") + "/";
    }

    /**
     * Canonical paths resolve ".." and symlinks before the prefix test. Appending the separator
     * stops a sibling such as "web2" from matching "web". The directory itself does not count as
     * inside, and an IOException counts as outside.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
