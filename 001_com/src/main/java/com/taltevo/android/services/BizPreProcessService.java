/*
 * Fetches the user's business entry in the background and caches it in LocalPreferences, signing
 * the URL when its fragment asks for it. onHandleIntent runs loadEntry, which blocks up to 15
 * seconds on a ListTreasureRequest, stores the business URL and realm, then passes the URL to
 * signature. signature requests signature fields only when the URL fragment matches
 * Oauth.SIGN_SUFFIX, flattens them with handle into a query string and overwrites the cached URL
 * with the signed one. Each request goes through executeRequest with a RequestFuture acting as
 * both success and error listener, so the handling thread waits for the reply synchronously.
 */
package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.browser.oauth.FragmentFilter;
import com.taltevo.android.browser.oauth.Oauth;
import com.taltevo.android.browser.oauth.OauthHelper;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.GetBizSignatureRequest;
import com.taltevo.android.rest.user.ListTreasureRequest;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.framwork.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.user.GetBizSignatureRestResponse;
import com.taltevo.rest.user.GetSignatureCommandResponse;
import com.taltevo.rest.user.ListTreasureRestResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class BizPreProcessService extends IntentServiceBase {

    // 数据缓存
    public static final String KEY_BIZ_ENTRY_CACHE = "key_biz_entry_cache";
    public static final String KEY_BIZ_REALM = "key_biz_realm";

    /**
     * Starts the service through an intent action restricted to this app's package; the actual
     * loading happens later in onHandleIntent, not on the caller's thread.
     */
    public static void startService(Context context) {
        Intent intent = new Intent("com.taltevo.android.chuneng.park.localaction.biz_preprocess");
        intent.setPackage(StaticUtils.getPackageName());
        context.startService(intent);
    }

    public BizPreProcessService(String name) {
        super(name);
    }

    public BizPreProcessService() {
        super(BizPreProcessService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        loadEntry();
    }

    private void loadEntry() {
        RequestFuture<ListTreasureRestResponse> future = RequestFuture.newFuture();
        ListTreasureRequest request = new ListTreasureRequest(getBaseContext());
        GsonRequest gsonRequest = new GsonRequest<>(request, future, future);
        executeRequest(gsonRequest);
        try {
            // Blocks up to 15 seconds; a timeout, interruption or request error lands in the catch
            // blocks below, which stop the service without touching the cache.
            ListTreasureRestResponse response = future.get(15L, TimeUnit.SECONDS);
            if (response == null)
                return;
            if (response.getResponse() == null)
                return;

            String url = response.getResponse().getBusinessUrl();
            LocalPreferences.saveString(getBaseContext(), KEY_BIZ_ENTRY_CACHE, url);
            LocalPreferences.saveString(getBaseContext(), KEY_BIZ_REALM, response.getResponse().getBusinessRealm());
            signature(url);

        } catch (InterruptedException e) {
            e.printStackTrace();
            stopSelf();
        } catch (ExecutionException e) {
            e.printStackTrace();
            stopSelf();
        } catch (TimeoutException e) {
            e.printStackTrace();
            stopSelf();
        }
    }

    private void signature(String url) {
        if (url == null)
            return;
        //判断是否需要进行签名
        String fragment = FragmentFilter.parse(url);
        // Only URLs whose fragment equals the sign suffix, ignoring case, get signed; any other
        // URL stays in the cache exactly as loadEntry saved it.
        if (!fragment.equalsIgnoreCase(Oauth.SIGN_SUFFIX.getFragment()))
            return;
        RequestFuture<GetBizSignatureRestResponse> future = RequestFuture.newFuture();
        GetBizSignatureRequest request = new GetBizSignatureRequest(getBaseContext());
        GsonRequest gsonRequest = new GsonRequest<>(request, future, future);
        executeRequest(gsonRequest);

        try {
            GetBizSignatureRestResponse response = future.get(15L, TimeUnit.SECONDS);
            if (response == null)
                return;
            if (response.getResponse() == null)
                return;

            // The signed URL replaces the unsigned one under the same key, so the cache holds a
            // single entry URL.
            String newUrl = OauthHelper.sign(url, handle(response.getResponse()));
            LocalPreferences.saveString(getBaseContext(), KEY_BIZ_ENTRY_CACHE, newUrl);

        } catch (InterruptedException e) {
            e.printStackTrace();
            stopSelf();
        } catch (ExecutionException e) {
            e.printStackTrace();
            stopSelf();
        } catch (TimeoutException e) {
            e.printStackTrace();
            stopSelf();
        }
    }

    /**
     * Joins the non-null fields into key=value pairs in a fixed order, URL-encoding only name and
     * signature as UTF-8, and returns "" for a null response or when every field is null. For id
     * 7, name "a b" and signature "x=y" with the rest null, it builds
     * "id=7&name=a+b&signature=x%3Dy&" and then drops the trailing ampersand.
     */
    private String handle(GetSignatureCommandResponse response) {
        if (response == null)
            return "";

        StringBuffer param = new StringBuffer();
        try {
            if (response.getId() != null)
                param.append("id").append("=").append(response.getId()).append("&");
            if (response.getName() != null)
                param.append("name").append("=").append(URLEncoder.encode(response.getName(), "UTF-8")).append("&");
            if (response.getSignature() != null)
                param.append("signature").append("=").append(URLEncoder.encode(response.getSignature(), "UTF-8")).append("&");
            if (response.getAppKey() != null)
                param.append("appKey").append("=").append(response.getAppKey()).append("&");
            if (response.getTimeStamp() != null)
                param.append("timeStamp").append("=").append(response.getTimeStamp()).append("&");
            if (response.getRandomNum() != null)
                param.append("randomNum").append("=").append(response.getRandomNum()).append("&");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            stopSelf();
        }
        // The regex is anchored to the end of the string, so only the final separator is removed
        // and inner ones stay.
        if (param.toString().endsWith("&"))
            return param.toString().replaceAll("&$", "");
        return param.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ELog.d("BizPreProcessService", "onDestroy");
    }
}
