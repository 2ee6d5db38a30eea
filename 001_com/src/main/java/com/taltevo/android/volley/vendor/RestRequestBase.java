/*
 * Turns a command object into a Volley request and routes its outcome. getParams flattens the
 * command through Gson, and getUrl and getHeaders add the server base, the GET query and the token
 * cookie. call wraps all of this in a GsonRequest whose listeners turn the reply into a callback
 * result, an error toast or an authorization event. onParsed stores the parsed reply on the
 * network thread and, on success, runs the background hook.
 */
package com.taltevo.android.volley.vendor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taltevo.android.volley.AuthorizationState;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.Preferences;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.RestResponseBase;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A REST call: the command's fields go to the server as form parameters of api, the reply is
 * parsed as the response class and handed to the RestCallback. States: READY and RUNNING when
 * called, then DONE on success, or FAILED and QUIT on an error.
 */
public class RestRequestBase {

    public enum RestState {
        READY, RUNNING, DONE, QUIT, FAILED
    }

    /**
     * Compared with the errorCode field of the parsed reply, not with the HTTP status.
     */
    public static final int ERROR_CODE_SUCCESS = 200;
    public static final int ERROR_CODE_UNAUTHORIZED = 401;
    /**
     * Used when no reply was parsed, when the reply carries no error code, or when Volley itself
     * failed.
     */
    public static final int ERROR_CODE_NETWORK = -1;

    private final Context mContext;
    private final Object mCommand;
    private String mApi;
    /**
     * When set, it replaces the server base plus api in every url and cache key.
     */
    private String mOriginApi;
    private String mApiKey;
    private int mMethod = com.android.volley.Request.Method.POST;
    private Class<?> mResponseClazz = RestResponseBase.class;
    /**
     * Volatile because onParsed writes it on the network thread while other threads may read it.
     */
    private volatile RestResponseBase mRestResponse;
    private RestCallback mRestCallback;
    private RestState mState = RestState.READY;
    private int mId;
    /**
     * Kept so that cancel can reach the last request built by call; null before the first call.
     */
    private Request<?> mRequest;

    public RestRequestBase(Context context) {
        this(context, null);
    }

    public RestRequestBase(Context context, Object command) {
        mContext = context;
        mCommand = command;
    }

    public Context getContext() {
        return mContext;
    }

    public Object getCommand() {
        return mCommand;
    }

    public void setApi(String api) {
        mApi = api;
    }

    public String getApi() {
        return mApi;
    }

    /** A whole URL, used as it is instead of the server base and api. */
    public void setOriginApi(String originApi) {
        mOriginApi = originApi;
    }

    public void setApiKey(String apiKey) {
        mApiKey = apiKey;
    }

    /**
     * The key that the caches file this request's results under: its url and parameters, less the
     * page anchor, so that every page of one list shares the key.
     */
    public String getApiKey() {
        if (mApiKey != null) {
            return mApiKey;
        }
        // getParams builds a fresh map, so removing the anchor here does not change what is sent.
        Map<String, String> params = getParams();
        params.remove("pageAnchor");
        // Example: two pages of one list that differ only in pageAnchor produce the same key,
        // since both reduce to the same url and parameters.
        return getBaseUrl() + "?" + GsonHelper.toJson(params);
    }

    public void setMethod(int method) {
        mMethod = method;
    }

    public int getMethod() {
        return mMethod;
    }

    public void setResponseClazz(Class<?> responseClazz) {
        mResponseClazz = responseClazz;
    }

    public Class<?> getResponseClazz() {
        return mResponseClazz;
    }

    public RestResponseBase getRestResponse() {
        return mRestResponse;
    }

    public void setRestResponse(RestResponseBase restResponse) {
        mRestResponse = restResponse;
    }

    public void setRestCallback(RestCallback restCallback) {
        mRestCallback = restCallback;
    }

    public RestCallback getRestCallback() {
        return mRestCallback;
    }

    public void setId(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    public RestState getState() {
        return mState;
    }

    private String getBaseUrl() {
        return mOriginApi != null ? mOriginApi : Preferences.getServerBase() + mApi;
    }

    /** The url to send to; a GET carries the parameters in it. */
    public String getUrl() {
        String url = getBaseUrl();
        // POST requests and requests without a command use the bare url.
        if (mMethod != com.android.volley.Request.Method.GET || mCommand == null) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // appendQueryParameter encodes each key and value and keeps any query already in the url.
        for (Map.Entry<String, String> param : getParams().entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    /** The command's fields: scalars as their text, objects and lists as JSON. */
    public Map<String, String> getParams() {
        Map<String, String> params = new LinkedHashMap<>();
        if (mCommand == null) {
            return params;
        }
        JsonElement tree = GsonHelper.newGson().toJsonTree(mCommand);
        // A command that serializes to a primitive or an array gives no parameters.
        if (!tree.isJsonObject()) {
            return params;
        }
        for (Map.Entry<String, JsonElement> field : ((JsonObject) tree).entrySet()) {
            JsonElement value = field.getValue();
            if (value.isJsonNull()) {
                continue;
            }
            // Example: a command with id 5, flag true and tags [a, b] gives id=5, flag=true and
            // tags=["a","b"].
            params.put(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return params;
    }

    public Map<String, String> getHeaders() {
        Map<String, String> headers = new LinkedHashMap<>();
        String token = Preferences.getToken(mContext);
        // Without a stored token no Cookie header is sent.
        if (!TextUtils.isEmpty(token)) {
            headers.put("Cookie", "token=" + token);
        }
        return headers;
    }

    /** Runs on the network thread after a successful reply; subclasses write their caches here. */
    protected void onBackgroundResult() {
    }

    /** Called on the network thread with the parsed reply. */
    public void onParsed(RestResponseBase response) {
        // The reply is kept even on failure, so getRestResponse also returns an error reply.
        mRestResponse = response;
        if (isSuccess(response)) {
            onBackgroundResult();
        }
    }

    private static boolean isSuccess(RestResponseBase response) {
        // The code is boxed, so it is checked for null before unboxing; a reply without a code
        // counts as a failure.
        return response != null && response.getErrorCode() != null
                && response.getErrorCode() == ERROR_CODE_SUCCESS;
    }

    /** Builds the request to queue and reports READY and RUNNING. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Request call() {
        // Each call builds a new GsonRequest and replaces mRequest, so cancel only reaches the
        // latest one.
        mRequest = new GsonRequest(this, new Response.Listener<RestResponseBase>() {
            @Override
            public void onResponse(RestResponseBase response) {
                if (isSuccess(response)) {
                    // DONE is reported before onRestComplete, so getState already returns DONE
                    // inside it.
                    changeState(RestState.DONE);
                    if (mRestCallback != null) {
                        mRestCallback.onRestComplete(RestRequestBase.this, response);
                    }
                } else if (response == null) {
                    // With no description, this path shows no toast.
                    error(ERROR_CODE_NETWORK, null);
                } else {
                    // A 401 first posts an INVALID authorization event with the server's
                    // description, then still goes through the normal error path.
                    if (response.getErrorCode() != null && response.getErrorCode() == ERROR_CODE_UNAUTHORIZED) {
                        EventBus.getDefault().post(new com.taltevo.android.events.user.AuthChangedEvent(
                                AuthorizationState.INVALID.code, response.getErrorDescription()));
                    }
                    error(response.getErrorCode() == null ? ERROR_CODE_NETWORK : response.getErrorCode(),
                            response.getErrorDescription());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The exception's message may be null, in which case no toast is shown.
                error(ERROR_CODE_NETWORK, volleyError.getMessage());
            }
        });
        // Both states are reported before the request is returned, so callbacks see RUNNING before
        // the caller can queue it.
        changeState(RestState.READY);
        changeState(RestState.RUNNING);
        return mRequest;
    }

    private void error(int errorCode, String errorDescription) {
        // A callback returning true suppresses the toast; the toast also needs a context and a
        // non-empty description.
        boolean handled = mRestCallback != null
                && mRestCallback.onRestError(this, errorCode, errorDescription);
        if (!handled && mContext != null && !TextUtils.isEmpty(errorDescription)) {
            ToastManager.show(mContext, errorDescription);
        }
        // FAILED and QUIT are both reported whether or not the error was handled.
        changeState(RestState.FAILED);
        changeState(RestState.QUIT);
    }

    private void changeState(RestState state) {
        // The state is set before the callback runs, so getState inside onRestStateChanged returns
        // the new state.
        mState = state;
        if (mRestCallback != null) {
            mRestCallback.onRestStateChanged(this, state);
        }
    }

    public void cancel() {
        // Before call there is no request, so nothing happens. Volley does not deliver replies to
        // a request cancelled before delivery, so its states may stop at RUNNING.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
