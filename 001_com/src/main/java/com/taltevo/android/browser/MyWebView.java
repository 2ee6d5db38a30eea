/*
 * WebView with script, DOM storage and file access enabled. chooseFile starts the file chooser
 * through the host's ActivityProxy, and the host must then pass its activity results to
 * onActivityResult so that the pending callback receives the files. executeJS moves script to the
 * main thread. Both executeJS and destroy use mValid so that no script runs after destruction.
 */
package com.taltevo.android.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;

/**
 * The app's web view: loads pages given as {"url": ...}, runs script from any thread, reports
 * scrolling, and keeps the page's wish to take over the back key.
 */
public class MyWebView extends WebView {

    private static final String TAG = MyWebView.class.getSimpleName();
    /**
     * Request code of the file chooser; onActivityResult ignores any other code.
     */
    static final int REQUEST_CHOOSE_FILE = 888;

    public interface OnScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    private ActivityProxy mActivityProxy;
    private OnScrollListener mOnScrollListener;
    /**
     * Set false in destroy; afterwards executeJS drops all script, including posts already queued.
     */
    private boolean mValid = true;
    private boolean mOnBackPressedInterceptSupport;
    /**
     * Holds at most one pending chooser callback. A new request or destroy answers the old one
     * with null, so the page is not left waiting.
     */
    private ValueCallback<Uri[]> mFileCallback;

    @SuppressLint("SetJavaScriptEnabled")
    public MyWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
    }

    public void setActivityProxy(ActivityProxy activityProxy) {
        mActivityProxy = activityProxy;
    }

    public ActivityProxy getActivityProxy() {
        return mActivityProxy;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    /**
     * mode 0: content is {"url": ...}; mode 7: content is the url itself.
     */
    public void loadPage(int mode, String content) {
        String url = content;
        if (mode == 0) {
            try {
                // Content that does not parse as JSON is logged, and nothing is loaded.
                url = new JSONObject(content).getString("url");
            } catch (JSONException e) {
                ELog.w(TAG, "loadPage, bad content: " + content);
                return;
            }
        }
        loadUrl(url);
    }

    /** Runs script in the page; from any thread, dropped once the view is destroyed. */
    public void executeJS(final String js) {
        if (!mValid) {
            return;
        }
        // On the main thread the script runs at once. Otherwise it is posted, and mValid is
        // checked again because the view may be destroyed before the post runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(js, null);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    if (mValid) {
                        evaluateJavascript(js, null);
                    }
                }
            });
        }
    }

    public boolean isValid() {
        return mValid;
    }

    @Override
    public void destroy() {
        mValid = false;
        if (mFileCallback != null) {
            mFileCallback.onReceiveValue(null);
            mFileCallback = null;
        }
        super.destroy();
    }

    public boolean isOnBackPressedInterceptSupport() {
        return mOnBackPressedInterceptSupport;
    }

    public void setOnBackPressedInterceptSupport(boolean support) {
        mOnBackPressedInterceptSupport = support;
    }

    /** A file input asks for files: the chooser runs in the host activity (request 888). */
    boolean chooseFile(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        if (mActivityProxy == null || mActivityProxy.getActivity() == null) {
            return false;
        }
        if (mFileCallback != null) {
            mFileCallback.onReceiveValue(null);
        }
        mFileCallback = callback;
        try {
            mActivityProxy.getActivity().startActivityForResult(params.createIntent(), REQUEST_CHOOSE_FILE);
        } catch (Exception e) {
            // If the chooser intent cannot start, the callback is dropped and false is returned.
            mFileCallback = null;
            return false;
        }
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CHOOSE_FILE || mFileCallback == null) {
            return;
        }
        // parseResult gives the chosen uris, or null when the choice was cancelled. Clearing the
        // callback makes a later result with the same code do nothing.
        mFileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        mFileCallback = null;
    }
}
