/*
 * Updates a group through /group/updateGroup; the command goes to the base class and the reply is
 * a plain RestResponseBase.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.UpdateGroupCommand;

public class UpdateRequest extends RestRequestBase {

    public UpdateRequest(Context context, UpdateGroupCommand cmd) {
        super(context, cmd);
        setApi("/group/updateGroup");
        setResponseClazz(RestResponseBase.class);
    }
}
