/*
 * Static entry points that open a URL either in the app's WebViewActivity or through CustomTabs.
 * The Router-annotated overloads read the url, and a declare flag, from a Bundle; the other
 * overloads take the url directly, and every one does nothing when the url is null.
 */
package com.taltevo.android.browser.oauth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.core.customtabs.CustomTabs;
import com.taltevo.rest.approval.TrueOrFalseFlag;

public class UrlHandler {

    public static final String TAG = UrlHandler.class.getSimpleName();
    /**
     * Intent extra keys under which the url and the declare flag are passed to WebViewActivity.
     */
    public static final String KEY_URL = "key_url";
    public static final String KEY_DECLARE_FLAG = "key_declare_flag";

    public UrlHandler() {
    }

    public static void redirect(Context context, String url) {
        if (null != url) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra(KEY_URL, url);
            context.startActivity(intent);
        }
    }


    public static void open(FragmentActivity fragmentActivity, String url) {
        if (null != url) {
            new CustomTabs(fragmentActivity, url).open();
        }
    }


    @Router(value = "browser/i", stringParams = "url", byteParams = "declareFlag")
    public static void redirect(Context context, Bundle router) {
        if (null != router) {
            String url = router.getString("url");
            if (null != url) {
                // When the bundle has no declareFlag the FALSE code is sent; the plain redirect
                // overload adds no flag extra at all.
                byte code = router.getByte("declareFlag", TrueOrFalseFlag.FALSE.getCode());

                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra(KEY_URL, url);
                intent.putExtra(KEY_DECLARE_FLAG, code);
                context.startActivity(intent);
            }
        }
    }


    @Router(value = "browser/e", stringParams = "url")
    public static void open(Context context, Bundle router) {
        if (null != router) {
            String url = router.getString("url");
            if (null != url) {
                // The context must be a BaseFragmentActivity, otherwise the cast throws
                // ClassCastException.
                new CustomTabs((BaseFragmentActivity) context, url).open();
            }
        }
    }
}
