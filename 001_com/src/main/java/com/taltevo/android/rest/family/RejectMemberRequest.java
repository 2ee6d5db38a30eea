/*
 * Request that rejects a family member through the family path, reading only the base response
 * type and doing no cache work.
 */
package com.taltevo.android.rest.family;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.RejectMemberCommand;

public class RejectMemberRequest extends RestRequestBase {

    public RejectMemberRequest(Context context, RejectMemberCommand cmd) {
        super(context, cmd);
        setApi("/family/rejectMember");
        setResponseClazz(RestResponseBase.class);
    }
}
