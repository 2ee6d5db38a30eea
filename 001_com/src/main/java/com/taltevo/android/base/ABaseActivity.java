package com.taltevo.android.base;

import android.app.Activity;
import android.os.Bundle;

import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.router.ARouterConstants;

/**
 * Opens the web page named by the extra ARouterConstants.EXTRA_KEY_WEB_VIEW_URL in the app's
 * browser, then closes.
 */
public class ABaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UrlHandler.redirect(this, getIntent().getStringExtra(ARouterConstants.EXTRA_KEY_WEB_VIEW_URL));
        finish();
    }
}
