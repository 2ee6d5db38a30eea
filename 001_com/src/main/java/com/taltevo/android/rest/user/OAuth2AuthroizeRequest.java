/*
 * Sends an OAuth2 authorization command and parses the reply as a single-string response, which
 * the caller reads from the response object; nothing is stored locally.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.oauth2.AuthorizationCommand;

public class OAuth2AuthroizeRequest extends RestRequestBase {

    public OAuth2AuthroizeRequest(Context context, AuthorizationCommand cmd) {
        super(context, cmd);
        setApi("/oauth2/authorization");
        setResponseClazz(StringRestResponse.class);
    }
}
