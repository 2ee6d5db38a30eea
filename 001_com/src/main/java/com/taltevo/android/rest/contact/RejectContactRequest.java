/*
 * Request that rejects a contact, the counterpart of the approve call, sending an enterprise
 * RejectContactCommand and reading only the base response type.
 */
package com.taltevo.android.rest.contact;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.enterprise.RejectContactCommand;

public class RejectContactRequest extends RestRequestBase {

    private static final String TAG = RejectContactRequest.class.getSimpleName();

    public RejectContactRequest(Context context, RejectContactCommand cmd) {
        super(context, cmd);
        setApi("/contact/rejectContact");
        setResponseClazz(RestResponseBase.class);
    }
}
