/*
 * Adapts a RestRequestBase to the framework's Request. Method, url, params and headers come from
 * the wrapped request. The reply body is decoded into that request's response class through the
 * shared Gson, passed to onParsed, and then given to the listener. Caching is off, so each call
 * goes to the server.
 */
package com.taltevo.android.volley.vendor.impl;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Sends a RestRequestBase and parses the reply into its response class.
 */
public class GsonRequest<T> extends Request<T> {

    private final RestRequestBase mRestRequest;
    private final Response.Listener<T> mListener;

    public GsonRequest(RestRequestBase restRequest, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(restRequest.getMethod(), restRequest.getUrl(), errorListener);
        mRestRequest = restRequest;
        mListener = listener;
        setShouldCache(false);
    }

    @Override
    protected Map<String, String> getParams() {
        return mRestRequest.getParams();
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = mRestRequest.getHeaders();
        // Writes into the map returned by getHeaders, so that map must be mutable; the change
        // lands in that map itself.
        headers.put("User-Agent", VolleyTrigger.getUserAgent());
        return headers;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, falling back to UTF-8 when none is
            // named.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            RestResponseBase parsed = (RestResponseBase) GsonHelper.fromJson(json, mRestRequest.getResponseClazz());
            mRestRequest.onParsed(parsed);
            // The null second argument means no cache entry is stored. A null parse result is
            // delivered as it is.
            return Response.success((T) parsed, null);
        } catch (UnsupportedEncodingException | RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }
}
