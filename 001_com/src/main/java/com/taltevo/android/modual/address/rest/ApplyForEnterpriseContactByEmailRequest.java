/*
 * Posts an ApplyForEnterpriseContactByEmailCommand to /org/applyForEnterpriseContactByEmail. The
 * reply is decoded as a bare RestResponseBase, so only the common response fields are returned.
 */
package com.taltevo.android.modual.address.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.ApplyForEnterpriseContactByEmailCommand;

public class ApplyForEnterpriseContactByEmailRequest extends RestRequestBase {

    public ApplyForEnterpriseContactByEmailRequest(Context context, ApplyForEnterpriseContactByEmailCommand cmd) {
        super(context, cmd);
        setApi("/org/applyForEnterpriseContactByEmail");
        setResponseClazz(RestResponseBase.class);
    }
}
