/*
 * Lists punch supportive addresses for a ListPunchSupportiveAddressCommand and reads the reply as
 * PunchListPunchSupportiveAddressRestResponse; the class only sets the endpoint and reply type on
 * RestRequestBase.
 */
package com.taltevo.android.rest.techpark.punch;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.ListPunchSupportiveAddressCommand;
import com.taltevo.rest.techpark.punch.PunchListPunchSupportiveAddressRestResponse;

public class ListPunchSupportiveAddressRequest extends RestRequestBase {

    public ListPunchSupportiveAddressRequest(Context context, ListPunchSupportiveAddressCommand cmd) {
        super(context, cmd);
        setApi("/techpark/punch/listPunchSupportiveAddress");
        setResponseClazz(PunchListPunchSupportiveAddressRestResponse.class);
    }
}
