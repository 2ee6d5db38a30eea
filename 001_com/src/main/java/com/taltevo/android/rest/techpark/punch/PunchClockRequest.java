/*
 * Sends a PunchClockCommand to record a punch; the reply is read as the plain RestResponseBase, so
 * no typed payload comes back.
 */
package com.taltevo.android.rest.techpark.punch;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.punch.PunchClockCommand;

public class PunchClockRequest extends RestRequestBase {

    public PunchClockRequest(Context context, PunchClockCommand cmd) {
        super(context, cmd);
        setApi("/techpark/punch/punchClock");
        setResponseClazz(RestResponseBase.class);
    }
}
