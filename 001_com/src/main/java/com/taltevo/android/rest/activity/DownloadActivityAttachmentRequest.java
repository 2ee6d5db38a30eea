/*
 * Request for the activity attachment download call; it sends the given command to that path and
 * reads the reply only as the base response type, with no typed payload.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.DownloadActivityAttachmentCommand;

public class DownloadActivityAttachmentRequest extends RestRequestBase {

    public DownloadActivityAttachmentRequest(Context context, DownloadActivityAttachmentCommand cmd) {
        super(context, cmd);
        setApi("/activity/downloadActivityAttachment");
        setResponseClazz(RestResponseBase.class);
    }
}
