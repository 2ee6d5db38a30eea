/*
 * Request that approves a family member through the family path, reading only the base response
 * type and leaving cache updates to the caller.
 */
package com.taltevo.android.rest.family;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.ApproveMemberCommand;

public class ApproveMemberRequest extends RestRequestBase {

    public ApproveMemberRequest(Context context, ApproveMemberCommand cmd) {
        super(context, cmd);
        setApi("/family/approveMember");
        setResponseClazz(RestResponseBase.class);
    }
}
