/*
 * Sends a CreatePmBillOrderCommand to create a bill order and reads the reply as
 * CreatePmBillOrderRestResponse; RestRequestBase does all the sending and result handling.
 */
package com.taltevo.android.rest.pm;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.pm.CreatePmBillOrderCommand;
import com.taltevo.rest.organization.pm.CreatePmBillOrderRestResponse;

public class CreatePmBillOrderRequest extends RestRequestBase {

    public CreatePmBillOrderRequest(Context context, CreatePmBillOrderCommand cmd) {
        super(context, cmd);
        setApi("/pm/createPmBillOrder");
        setResponseClazz(CreatePmBillOrderRestResponse.class);
    }
}
