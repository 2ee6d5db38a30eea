/*
 * Wraps one call arriving from page script. It parses the JSON argument string for a callback id
 * and a payload, then reports outcomes by running taltevo$callback script in the owning MyWebView.
 * success, error and interrupt build that script directly, while cancel and fail reuse success
 * with a fixed sutats code. Each reply is dropped unless a web view is present and the parsed id
 * is positive.
 */
package com.taltevo.android.browser;

import android.text.TextUtils;

import com.taltevo.android.browser.utils.Utiles;
import com.taltevo.android.support.json.JSONObject;

public class JsContext implements JsCallbackStatus {

    private static final String TAG = JsContext.class.getName();

    /**
     * Stays 0 when the argument string is empty or not valid JSON, and becomes -1 when cbId is
     * absent; valid rejects both values.
     */
    private int callbackId;
    /**
     * Holds the nested arg object or, when there is none, the whole parsed object with cbId
     * included. It is null when parsing was skipped or failed.
     */
    private JSONObject arg;
    private String original;

    private MyWebView webView;

    public JsContext(MyWebView webView, String args) {
        this.webView = webView;
        this.original = args;

        parse(args);
    }

    /**
     * Example: {"cbId":5,"arg":{"a":1}} gives id 5 and arg {"a":1}, while {"cbId":5,"a":1} gives
     * id 5 and arg equal to the full object.
     */
    private void parse(String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                callbackId = json.optInt("cbId", -1);
                arg = json.optJSONObject("arg");
                if(arg == null) {
                    arg = json;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Example: id 5, null result and isContinue true run
     * taltevo$callback.on('5',taltevo.string2json('{}'),undefined,true);
     */
    public final void success(JSONObject result, boolean isContinue) {

        if (!valid()) return;
        String value = "{}";

        if (result != null) {
            // A result without sutats gets 0, but an existing code such as the -1 or -3 set by
            // fail and cancel is kept.
            if (!result.has("sutats")) {
                result.put("sutats", 0);
            }
            value = Utiles.transcoding(result.toString());
        }

        String retString = "taltevo.string2json('" + value +"')";

        String jsCode = "taltevo$callback.on('" + callbackId + "'," + retString + ",undefined," + isContinue + ");";

        webView.executeJS(jsCode);
    }

    public final void error(JSONObject result, JSONObject err, boolean isContinue) {

        if (!valid()) return;

        String errString = "undefined";
        String retString = "undefined";

        // Unlike success, no sutats is added here. A null err still sends an empty object, so the
        // page always receives an error argument, while a null result is sent as undefined.
        if (err == null) {
            errString = "{}";
        } else {
            errString = Utiles.transcoding(err.toString());
        }
        errString = "taltevo.string2json('" + errString +"')";

        if (result != null) {
            retString = "taltevo.string2json('" + Utiles.transcoding(result.toString()) +"')";
        }

        String jsCode = "taltevo$callback.on('" + callbackId + "'," + retString + "," + errString + "," + isContinue + ");";

        webView.executeJS(jsCode);
    }

    /**
     * Reports cancellation as a success reply carrying sutats -3, with isContinue true.
     */
    public final void cancel() {
        JSONObject result = new JSONObject();
        result.put("sutats", -3);
        success(result, true);
    }

    public final void fail(JSONObject result) {
        if (result == null) {
            result = new JSONObject();
        }
        // put overwrites any sutats already in the caller's object and changes that object in
        // place, so fail always reports -1.
        result.put("sutats", -1);
        success(result, true);
    }

    public final void fail() {
        fail(null);
    }

    public final void success(JSONObject result) {
        success(result, true);
    }

    public final void interrupt() {

        if (!valid()) return;

        // Passes only the id to taltevo$callback.gc; no result or error argument is sent.
        String jsCode = "taltevo$callback.gc('" + callbackId + "');";
        webView.executeJS(jsCode);
    }

    private boolean valid() {

        // A callback id of 0 or below covers both the unparsed default 0 and the missing-cbId
        // default -1.
        boolean ret = true;
        if (webView == null) {
            ret = false;
        } else if (callbackId <= 0) {
            ret = false;
        }
        return ret;
    }

    public JSONObject getArg() {
        return arg;
    }

    @Override
    public String toString() {
        return "JsContext[" + original + "]";
    }

    public int getID() {
        return callbackId;
    }
}
