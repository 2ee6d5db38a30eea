/*
 * Sends a filled general form as a PostGeneralFormCommand to /general_approval/postGeneralForm.
 * The reply is parsed as PostGeneralFormRestResponse from the general_form package.
 */
package com.taltevo.android.vendor.modual.approval.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.general_approval.PostGeneralFormCommand;
import com.taltevo.rest.general_form.PostGeneralFormRestResponse;

public class PostGeneralFormRequest extends RestRequestBase {

    public PostGeneralFormRequest(Context context, PostGeneralFormCommand cmd) {
        super(context, cmd);
        setApi("/general_approval/postGeneralForm");
        setResponseClazz(PostGeneralFormRestResponse.class);
    }
}
