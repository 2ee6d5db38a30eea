/*
 * Removes a list of members from a group through /group/revokeGroupMemberList, reading the reply
 * as a plain RestResponseBase.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.RevokeGroupMemberListCommand;

public class RevokeMemberListRequest extends RestRequestBase {

    public RevokeMemberListRequest(Context context, RevokeGroupMemberListCommand cmd) {
        super(context, cmd);
        setApi("/group/revokeGroupMemberList");
        setResponseClazz(RestResponseBase.class);
    }
}
