/*
 * Binds one web view to its activity and routes the page's script calls to native feature objects.
 * A call to taltevoAndroidBridge.exec arrives off the main thread and is posted to the main
 * looper. There, call finds or creates the named feature and reflectively runs its annotated
 * method. The page client serves some requests from local packages, hands navigation to the url
 * interceptor, and injects the feature script after each load. init must run before any page
 * traffic, and recycle ends the page's life. After recycle, pending calls, clients and features
 * all see null fields and do nothing.
 */
package com.taltevo.android.browser;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltevo.android.browser.oauth.UrlIntercepter;
import com.taltevo.android.browser.wrscheme.impl.NarWRScheme;
import com.taltevo.android.browser.wrscheme.impl.OfflineWRSchemeCompat;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.webview.PageFinishedEvent;
import com.taltevo.android.events.webview.ReceivedErrorEvent;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * One page in a MyWebView: its clients (url interception, offline files, page events), the script
 * bridge "taltevoAndroidBridge" and the features the page has called.
 */
public class WebPage implements FeatureProxy {

    private static final String TAG = WebPage.class.getSimpleName();

    private Activity mActivity;
    private MyWebView mWebView;
    /**
     * One instance per feature name, created on the first call and reused by later calls until
     * recycle clears the map.
     */
    private final Map<String, Feature> mFeatures = new HashMap<>();
    /**
     * Bridge methods run on a web view background thread, so calls are re-posted here to reach
     * features on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void init(Activity activity, MyWebView webView) {
        mActivity = activity;
        mWebView = webView;
        // A page calls taltevoAndroidBridge.exec(featureName, methodName, args); only methods
        // marked @JavascriptInterface are visible to script.
        webView.addJavascriptInterface(new Bridge(), "taltevoAndroidBridge");
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public MyWebView getWebView() {
        return mWebView;
    }

    @Override
    public ActivityProxy getActivityProxy() {
        return mWebView == null ? null : mWebView.getActivityProxy();
    }

    public void onResume() {
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    /**
     * Features are told first, while the web view still exists. The fields are then nulled so that
     * calls and client callbacks still in flight return early.
     */
    void recycle() {
        for (Feature feature : mFeatures.values()) {
            feature.onRecycle();
        }
        mFeatures.clear();
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        mActivity = null;
    }

    /** Runs a page call on the main thread: feature.method(JsContext) or feature.method(). */
    private void call(String featureName, String methodName, String args) {
        // A call posted just before recycle can run after it, so a missing or invalid view drops
        // the call.
        if (mWebView == null || !mWebView.isValid()) {
            return;
        }
        Feature feature = mFeatures.get(featureName);
        try {
            if (feature == null) {
                Class<? extends Feature> clazz = FeatureConfig.getConfig().get(featureName);
                if (clazz == null) {
                    ELog.w(TAG, "no feature " + featureName);
                    return;
                }
                // The feature class needs a public constructor taking a FeatureProxy; any failure
                // here is caught below and logged.
                feature = clazz.getConstructor(FeatureProxy.class).newInstance(this);
                mFeatures.put(featureName, feature);
            }
            // getMethods sees only public methods, inherited ones included. The first method with
            // a matching name and @JsInterface runs: a one-parameter method receives a JsContext
            // that wraps args, and any other method is invoked with no arguments.
            for (Method method : feature.getClass().getMethods()) {
                if (!method.getName().equals(methodName) || !method.isAnnotationPresent(JsInterface.class)) {
                    continue;
                }
                if (method.getParameterTypes().length == 1) {
                    method.invoke(feature, new JsContext(mWebView, args));
                } else {
                    method.invoke(feature);
                }
                return;
            }
            ELog.w(TAG, "no method " + featureName + "." + methodName);
        } catch (Exception e) {
            ELog.e(TAG, "call " + featureName + "." + methodName + " failed: " + e);
        }
    }

    public class Bridge {
        @JavascriptInterface
        public void exec(final String feature, final String method, final String args) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    call(feature, method, args);
                }
            });
        }
    }

    private class PageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return mActivity != null && UrlIntercepter.override(mActivity, view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (mActivity == null || url == null) {
                return null;
            }
            // Urls carrying the injection marker are answered from offline files before the
            // "/nar/" path check is made.
            if (url.contains("**taltevo_injection**")) {
                return new OfflineWRSchemeCompat(mActivity, null, url).webResourceIntercept();
            }
            String path = Uri.parse(url).getEncodedPath();
            // The match uses the encoded path, e.g. "/nar/app/index.js" is served by the nar
            // scheme; other urls return null and load from the network.
            if (path != null && path.startsWith("/nar/")) {
                return new NarWRScheme(mActivity, null, url).webResourceIntercept();
            }
            return null;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Reset for each new page, so a previous page's back-press interception does not carry
            // over.
            mWebView.setOnBackPressedInterceptSupport(false);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mActivity == null) {
                return;
            }
            // The feature script is re-injected after every load, because each navigation starts a
            // fresh script context.
            view.evaluateJavascript(FeatureConfig.getInjects(mActivity), null);
            EventBus.getDefault().post(new PageFinishedEvent(view));
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures are reported; a failing image or script on the page posts
            // no event.
            if (request.isForMainFrame()) {
                EventBus.getDefault().post(new ReceivedErrorEvent(view, String.valueOf(error.getDescription())));
            }
        }
    }

    private class ChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            ActivityProxy proxy = getActivityProxy();
            // Titles starting with "http" or "file" (for example a url shown in place of a page
            // title) leave the host title unchanged.
            if (proxy != null && title != null && !title.startsWith("http") && !title.startsWith("file")) {
                proxy.setTitle(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return mWebView != null && mWebView.chooseFile(filePathCallback, fileChooserParams);
        }
    }
}
