/*
 * Passes back presses from the web view to the page and lets the page decide whether the hosting
 * activity goes back. A page calls onBackPressed to save its JS context under the intercept tag
 * and to turn on intercept support in the web view. When a local broadcast with the
 * webview_back_pressed action arrives, the receiver answers each saved context with that tag with
 * an empty success. onBackPressedIntercept then either stops the press or calls the activity
 * proxy's onBackPressed. The receiver is registered in the constructor and unregistered in
 * onRecycle.
 */
package com.taltevo.android.browser.jssdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.StaticUtils;

import java.util.Iterator;
import java.util.Map;

public class DeviceApi extends ApiWrapper {
    static final String TAG = DeviceApi.class.getSimpleName();
    /**
     * Tag given to each context saved by onBackPressed; the receiver compares it
     * case-insensitively to pick which contexts to answer.
     */
    private static final String OPTION_ON_BACK_PRESSED_INTERCEPT = "on_back_pressed_intercept";

    private BroadcastReceiver mReceiver;

    public DeviceApi(FeatureProxy proxy) {
        super(proxy);

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (null == intent) {
                    return;
                }

                // Only the back-press action goes on to answer contexts; any other action returns
                // at once.
                if (intent.getAction().equalsIgnoreCase("com.taltevo.android.chuneng.park.localaction.webview_back_pressed")) {
                    ELog.d(TAG, "onReceive, action = " + intent.getAction());
                } else {
                    return;
                }

                // Entries with a null tag, another tag, or no context left for their id are
                // skipped, so each registered page gets one empty success per broadcast.
                Iterator<Map.Entry<Integer, String>> iterator = optionIds.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, String> entry = iterator.next();
                    if (null == entry.getValue()) {
                        continue;
                    }
                    if (!entry.getValue().equalsIgnoreCase(OPTION_ON_BACK_PRESSED_INTERCEPT)) {
                        continue;
                    }
                    JsContext jsContext = getJsContext(entry.getKey());
                    if (null == jsContext) {
                        continue;
                    }
                    JSONObject result = new JSONObject();
                    jsContext.success(result);
                }

            }
        };

        // Only in-process broadcasts sent through the local manager reach this receiver; it stays
        // registered until onRecycle.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver,
                new IntentFilter("com.taltevo.android.chuneng.park.localaction.webview_back_pressed"));
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void onBackPressed(JsContext jsContext) {
        ELog.e(TAG, "注册回退事件监听");

        // 保存上下文，以便回调使用。
        newJsContext(contextIdGenerator(), jsContext, OPTION_ON_BACK_PRESSED_INTERCEPT);

        getWebView().setOnBackPressedInterceptSupport(true);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void onBackPressedIntercept(JsContext jsContext) {
        try {
            JSONObject argument = jsContext.getArg();
            // A JSONException while reading the argument ends the call without going back, so the
            // press counts as consumed.
            String intercept = argument.getString("intercepted");
            ELog.e(TAG, "intercepted = " + intercept);

            // Only "1", in any case, stops the press; for example "0" or "true" falls through to
            // the activity's back handling.
            if (null != intercept && intercept.equalsIgnoreCase("1")) {
                if (StaticUtils.isDebuggable()) {
                    ToastManager.toast(getActivity(), "Debug: 事件已拦截");
                }
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // With no proxy or no activity proxy the press is dropped without any other effect.
        if (null == getProxy()) {
            return;
        }

        if (null == getProxy().getActivityProxy()) {
            return;
        }

        getProxy().getActivityProxy().onBackPressed();
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();
        // Pairs with the registration in the constructor; without it the receiver would keep
        // getting broadcasts after this wrapper is recycled.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
    }
}
