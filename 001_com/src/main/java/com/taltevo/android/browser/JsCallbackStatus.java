package com.taltevo.android.browser;

import com.taltevo.android.support.json.JSONObject;

/** Replies to a page call: success (status 0), fail (-1) or cancel (-3). */
public interface JsCallbackStatus {

    void success(JSONObject result);

    void fail(JSONObject result);

    void cancel();
}
