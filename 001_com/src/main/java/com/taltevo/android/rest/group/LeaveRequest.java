/*
 * Leaves a group through /group/leaveGroup; only the command is passed to the base class, and the
 * reply is read as a plain RestResponseBase.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.LeaveGroupCommand;

public class LeaveRequest extends RestRequestBase {

    public LeaveRequest(Context context, LeaveGroupCommand cmd, GroupDTO group) {
        super(context, cmd);
        setApi("/group/leaveGroup");
        setResponseClazz(RestResponseBase.class);
    }
}
