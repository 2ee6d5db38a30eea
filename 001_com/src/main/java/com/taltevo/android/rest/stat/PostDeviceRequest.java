/*
 * Posts the device statistics event with no command, only the context, and reads the reply as
 * EventPostDeviceRestResponse.
 */
package com.taltevo.android.rest.stat;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.statistics.event.EventPostDeviceRestResponse;

public class PostDeviceRequest extends RestRequestBase {

    public PostDeviceRequest(Context context) {
        super(context);
        setApi("/stat/event/postDevice");
        setResponseClazz(EventPostDeviceRestResponse.class);
    }
}
