/*
 * Fetches the user's related service addresses with no command and reads the reply as
 * GetUserRelateServiceAddressRestResponse, with no further handling.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.GetUserRelateServiceAddressRestResponse;

public class GetUserRelateServiceAddressRequest extends RestRequestBase {

    public GetUserRelateServiceAddressRequest(Context context) {
        super(context);
        setApi("/user/getUserRelateServiceAddress");
        setResponseClazz(GetUserRelateServiceAddressRestResponse.class);
    }
}
