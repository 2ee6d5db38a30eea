package com.taltevo.android.browser;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;

/**
 * The browser started with "start_mode" and "content": mode 0 takes the page from content's
 * "url" (with content's "object" as the url's fragment), mode 7 takes content as the url.
 */
public class EngineActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String content = intent.getStringExtra("content");
        String url = content;
        if (content != null && intent.getIntExtra("start_mode", 0) == 0) {
            try {
                JSONObject json = new JSONObject(content);
                url = json.getString("url", null);
                // a local page reads what the caller hands it ("object") from its fragment
                if (url != null && json.has("object")) {
                    url += "#" + Uri.encode(json.get("object").toString());
                }
            } catch (JSONException e) {
                url = null;
            }
        }
        intent.putExtra(UrlHandler.KEY_URL, url);
        super.onCreate(savedInstanceState);
    }
}
