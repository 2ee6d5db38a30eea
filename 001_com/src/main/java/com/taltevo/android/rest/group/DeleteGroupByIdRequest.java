/*
 * Deletes a group by id through /group/deleteGroupById; the command goes to the base class and the
 * reply is read as a plain RestResponseBase.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.DeleteGroupByIdCommand;

public class DeleteGroupByIdRequest extends RestRequestBase {

    public DeleteGroupByIdRequest(Context context, DeleteGroupByIdCommand cmd) {
        super(context, cmd);
        setApi("/group/deleteGroupById");
        setResponseClazz(RestResponseBase.class);
    }
}
