/*
 * Describes a REST call that sends file info to the content server's scan-event path; the reply is
 * parsed into the generic base response class rather than a specific response type.
 */
package com.taltevo.android.upload.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.contentserver.UploadFileInfoCommand;

public class SignalScanEventRequest extends RestRequestBase {

    public SignalScanEventRequest(Context context, UploadFileInfoCommand command) {
        super(context, command);

        setApi("/contentServer/signalScanEvent");
        setResponseClazz(RestResponseBase.class);
    }
}
