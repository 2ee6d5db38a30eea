/*
 * Shows the upgrade prompt: a web view loads the version description link, and the done button
 * passes the download link to the VersionUpdate listener through updateNow(true, link). The
 * constructor stores its fields and then calls initContent, which sets up the window, layout and
 * click handlers, and then initWebView. That order matters because initWebView uses
 * mContentWebview, which initContent finds. A forced dialog cannot be cancelled, so the done
 * button is its only way out.
 */
package com.taltevo.android.app.version;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * show update detail and update action
 */
public class VersionUpdateDialog extends Dialog{

    /**
     * Must be set before initContent runs, because it decides whether the dialog can be cancelled.
     */
    private boolean isForced;   //是否强制升级
    private String mVersionDescLink, mDownloadLink;
    private VersionUpdateDialog.VersionUpdate mUpdateListener;
    private WebView mContentWebview;
    public VersionUpdateDialog(Context context, boolean forced, String versionDescLink, String downloadLink, VersionUpdate updateListener){
        super(context);

        this.isForced = forced;
        this.mUpdateListener = updateListener;
        this.mDownloadLink = downloadLink;
        this.mVersionDescLink = versionDescLink;
        // initContent has to run first: it sets the content view and fills mContentWebview, which
        // initWebView configures and loads.
        initContent();
        initWebView();

    }

    private void initContent(){
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        Window window = this.getWindow();
        // requestFeature must come before setContentView, or Android throws at runtime.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.color.bg_transparent);
        this.onWindowAttributesChanged(layoutParams);
        // A forced dialog ignores back and outside touches; an optional one also closes when the
        // user touches outside it.
        if (isForced) {
            setCancelable(false);
        } else {
            setCanceledOnTouchOutside(true);
        }

        setContentView(R.layout.dialog_version_update);
        mContentWebview = (WebView)findViewById(R.id.web_content);
        // The web view also gets the click listener, but onMildClick acts only on btn_done, so
        // taps on the page do nothing here.
        setOnClickListener(R.id.web_content);
        setOnClickListener(R.id.btn_done);
    }

    private void setOnClickListener(int id) {
        View view = findViewById(id);
        view.setOnClickListener(mMildClickListener);
    }

    private void initWebView() {
        mContentWebview.setWebViewClient(new VersionUpdateDialog.TaltevoWebViewClient());
        mContentWebview.setWebChromeClient(new VersionUpdateDialog.TaltevoWebViewChromeClient());
        WebSettings webSettings = mContentWebview.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        //support multiple windows
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        //JS can open windows automatically
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        //cache
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mContentWebview.loadUrl(mVersionDescLink);
    }

    private class TaltevoWebViewClient extends WebViewClient{

        public TaltevoWebViewClient(){
            super();
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link the page follows loads in this same web view, and returning true stops
            // the default handling of the URL.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }


    }

    /**
     * Every override here only calls super, so it behaves like a plain WebChromeClient.
     */
    private class TaltevoWebViewChromeClient extends WebChromeClient{

        private TaltevoWebViewChromeClient(){
            super();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Only btn_done is handled: it always reports isOpenUrl as true, which makes
            // VersionChecker open the link and close the activity.
            switch (v.getId()){
                case R.id.btn_done:
                    mUpdateListener.updateNow(true,mDownloadLink);
                    break;
            }
        }
    };

    /**
     * Callback for the done button, implemented by VersionChecker.
     */
    public interface VersionUpdate{
        void updateNow(boolean isOpenUrl, String url);
    }

}
