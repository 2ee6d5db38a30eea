/*
 * Serves injected resources for urls that contain a marker token. The text after the token is a
 * relative path resolved under an app folder in external storage. The resolved path must stay
 * inside that folder and must exist, or null is returned. Otherwise loadJsInputStream opens the
 * file, and the stream is wrapped in a utf-8 WebResourceResponse that is also kept in the
 * inherited response field.
 */
package com.taltevo.android.browser.wrscheme.impl;

import android.app.Activity;
import android.os.Environment;
import android.webkit.WebResourceResponse;

import com.taltevo.android.browser.wrscheme.IWebResourceSchemeStrategy;
import com.taltevo.android.browser.wrscheme.WebResourceSchemeStrategyBase;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.tools.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class OfflineWRSchemeCompat extends WebResourceSchemeStrategyBase
        implements IWebResourceSchemeStrategy {

    private static final String TAG = OfflineWRSchemeCompat.class.getSimpleName();

    private static final String INJECTION_TOKEN = "**taltevo_injection**";

    public OfflineWRSchemeCompat(Activity activity, WebResourceResponse response, String url) {
        super(activity, response, url);
    }

    @Override
    public WebResourceResponse webResourceIntercept() {

        // Everything after the token is the relative path. For example,
        // "...**taltevo_injection**js/a.js" gives "js/a.js".
        String path = url.substring(url.indexOf(INJECTION_TOKEN) + INJECTION_TOKEN.length(), url.length());
        String jsFilePath = getJsFilePath(path);

        // getJsFilePath("") yields the storage folder itself, which serves as the confinement
        // base. A path with ".." that climbs out of it is rejected.
        if (null != jsFilePath && !isInsideDir(getJsFilePath(""), jsFilePath)) {
            return null;
        }

        if (null != jsFilePath && !new File(jsFilePath).exists()) {
            return null;
        }

        // The MIME type comes from the relative path's extension.
        final String mime = FileManager.getMimeType(path);

        // A directory passes the exists check above, but loadJsInputStream gives null for it, so
        // the response then carries a null stream.
        final InputStream inputStream = loadJsInputStream(url, jsFilePath);
        response = new WebResourceResponse(mime, "utf-8", inputStream);
        return response;
    }

    /**
     * Opens the file only when the name is non-empty and refers to an existing regular file. In
     * every other case, including a FileNotFoundException, it logs an error and returns null. The
     * caller takes the open stream.
     */
    private InputStream loadJsInputStream(String url, String file) {
        FileInputStream fileInputStream = null;

        if (!Utils.isNullString(file)) {
            File f = new File(file);
            if (f.exists() && f.isFile()) {
                try {
                    fileInputStream = new FileInputStream(f);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    fileInputStream = null;
                }
            }
        }

        if (fileInputStream != null) {
            return fileInputStream;
        }

        ELog.e(TAG, "loadJsInputStream null");
        return fileInputStream;
    }


    /**
     * The path is appended with no separator of its own, so callers pass paths relative to the
     * folder.
     */
    private String getJsFilePath(final String path) {
       return Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/taltevo/Android_Chuneng/" + path;
    }

    /**
     * Canonical paths resolve ".." and symlinks, and the added separator keeps sibling folders
     * with a longer name from matching. The folder itself and any IOException count as outside.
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
