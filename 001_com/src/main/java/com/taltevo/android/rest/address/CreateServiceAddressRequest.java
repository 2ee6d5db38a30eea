/*
 * Request that creates a service address from the given command; the reply is read only as the
 * base response type, and nothing is cached here.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.CreateServiceAddressCommand;

public class CreateServiceAddressRequest extends RestRequestBase {

    public CreateServiceAddressRequest(Context context, CreateServiceAddressCommand cmd) {
        super(context, cmd);
        setApi("/address/createServiceAddress");
        setResponseClazz(RestResponseBase.class);
    }
}
