/*
 * Fetches family member info for a GetFamilyMemberInfoCommand and reads the reply as
 * GetFamilyMemberInfoRestResponse; the class only configures RestRequestBase and adds no result
 * handling.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.GetFamilyMemberInfoCommand;
import com.taltevo.rest.user.GetFamilyMemberInfoRestResponse;

public class GetFamilyMemberInfoRequest extends RestRequestBase {

    public GetFamilyMemberInfoRequest(Context context, GetFamilyMemberInfoCommand cmd) {
        super(context, cmd);
        setApi("/user/getFamilyMemberInfo");
        setResponseClazz(GetFamilyMemberInfoRestResponse.class);
    }
}
