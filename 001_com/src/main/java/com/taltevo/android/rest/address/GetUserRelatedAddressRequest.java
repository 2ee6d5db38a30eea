/*
 * Request that fetches the addresses related to a user through the ui user path, reading the reply
 * as UserGetUserRelatedAddressesRestResponse with no further handling.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.GetUserRelatedAddressCommand;
import com.taltevo.rest.ui.user.UserGetUserRelatedAddressesRestResponse;

public class GetUserRelatedAddressRequest extends RestRequestBase {

    public GetUserRelatedAddressRequest(Context context, GetUserRelatedAddressCommand cmd) {
        super(context, cmd);
        setApi("/ui/user/getUserRelatedAddress");
        setResponseClazz(UserGetUserRelatedAddressesRestResponse.class);
    }
}
