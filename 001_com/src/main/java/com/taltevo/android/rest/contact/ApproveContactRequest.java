/*
 * Request that approves a contact through the contact path with an enterprise command, reading
 * only the base response type and doing no cache work afterwards.
 */
package com.taltevo.android.rest.contact;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.enterprise.ApproveContactCommand;

public class ApproveContactRequest extends RestRequestBase {

    private static final String TAG = ApproveContactRequest.class.getSimpleName();

    public ApproveContactRequest(Context context, ApproveContactCommand cmd) {
        super(context, cmd);
        setApi("/contact/approveContact");
        setResponseClazz(RestResponseBase.class);
    }
}
