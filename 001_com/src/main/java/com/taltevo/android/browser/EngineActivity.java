package com.taltevo.android.browser;

import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;

/**
 * The browser started with "start_mode" and "content": mode 0 takes the page from content's
 * "url", mode 7 takes content as the url.
 */
public class EngineActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String content = intent.getStringExtra("content");
        String url = content;
        if (content != null && intent.getIntExtra("start_mode", 0) == 0) {
            try {
                url = new JSONObject(content).getString("url", null);
            } catch (JSONException e) {
                url = null;
            }
        }
        intent.putExtra(UrlHandler.KEY_URL, url);
        super.onCreate(savedInstanceState);
    }
}
