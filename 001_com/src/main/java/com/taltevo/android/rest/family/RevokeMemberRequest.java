/*
 * Request that revokes a family member through the family path; the reply is parsed only as the
 * base response type.
 */
package com.taltevo.android.rest.family;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.RevokeMemberCommand;

public class RevokeMemberRequest extends RestRequestBase {

    public RevokeMemberRequest(Context context, RevokeMemberCommand cmd) {
        super(context, cmd);
        setApi("/family/revokeMember");
        setResponseClazz(RestResponseBase.class);
    }
}
