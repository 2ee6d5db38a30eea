/*
 * Creates a group through /group/createGroup, passing the command to the base class and reading
 * the reply as CreateRestResponse.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.CreateGroupCommand;
import com.taltevo.rest.group.CreateRestResponse;

public class CreateRequest extends RestRequestBase {

    public CreateRequest(Context context, CreateGroupCommand cmd) {
        super(context, cmd);
        setApi("/group/createGroup");
        setResponseClazz(CreateRestResponse.class);
    }
}
