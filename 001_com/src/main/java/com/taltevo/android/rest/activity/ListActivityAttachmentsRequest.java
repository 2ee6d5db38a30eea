/*
 * Request for listing an activity's attachments; the command goes to the base class unchanged and
 * the reply is read only as the base response type.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ListActivityAttachmentsCommand;

public class ListActivityAttachmentsRequest extends RestRequestBase {

    public ListActivityAttachmentsRequest(Context context, ListActivityAttachmentsCommand cmd) {
        super(context, cmd);
        setApi("/activity/listActivityAttachments");
        setResponseClazz(RestResponseBase.class);
    }
}
