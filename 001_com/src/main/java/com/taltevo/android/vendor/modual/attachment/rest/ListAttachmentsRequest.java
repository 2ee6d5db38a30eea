package com.taltevo.android.vendor.modual.attachment.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.yellowPage.ListAttachmentsCommand;
import com.taltevo.rest.yellowPage.ListAttachmentsRestResponse;

/**
 * Request for the attachments of one owner and business type; the reply is parsed as
 * ListAttachmentsRestResponse.
 */
public class ListAttachmentsRequest extends RestRequestBase {

    public ListAttachmentsRequest(Context context, ListAttachmentsCommand cmd) {
        super(context, cmd);
        setApi("/attachment/listAttachments");
        setResponseClazz(ListAttachmentsRestResponse.class);
    }
}
