/*
 * Fetches one group through /group/getGroup; the command goes to the base class and the reply is
 * read as GetRestResponse.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.GetGroupCommand;
import com.taltevo.rest.group.GetRestResponse;

public class GetRequest extends RestRequestBase {

    public GetRequest(Context context, GetGroupCommand cmd) {
        super(context, cmd);
        setApi("/group/getGroup");
        setResponseClazz(GetRestResponse.class);
    }
}
