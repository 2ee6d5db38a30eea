/*
 * Sends a GetTemplateBySourceIdCommand to /general_approval/getTemplateBySourceId through
 * RestRequestBase. The reply is parsed as GetTemplateBySourceIdRestResponse, which comes from the
 * general_form package rather than general_approval.
 */
package com.taltevo.android.vendor.modual.approval.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.general_approval.GetTemplateBySourceIdCommand;
import com.taltevo.rest.general_form.GetTemplateBySourceIdRestResponse;

public class GetTemplateBySourceIdRequest extends RestRequestBase {

    public GetTemplateBySourceIdRequest(Context context, GetTemplateBySourceIdCommand cmd) {
        super(context, cmd);
        setApi("/general_approval/getTemplateBySourceId");
        setResponseClazz(GetTemplateBySourceIdRestResponse.class);
    }
}
