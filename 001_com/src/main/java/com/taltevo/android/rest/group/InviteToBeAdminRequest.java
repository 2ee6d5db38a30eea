/*
 * Invites a member to become a group admin through /group/inviteToBeAdmin, reading the reply as a
 * plain RestResponseBase.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.InviteToBeAdminCommand;

public class InviteToBeAdminRequest extends RestRequestBase {

    public InviteToBeAdminRequest(Context context, InviteToBeAdminCommand cmd) {
        super(context, cmd);
        setApi("/group/inviteToBeAdmin");
        setResponseClazz(RestResponseBase.class);
    }
}
