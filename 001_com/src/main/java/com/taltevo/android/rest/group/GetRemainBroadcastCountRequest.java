/*
 * Asks /group/getRemainBroadcastCount how many broadcasts are left, handing the command to the
 * base class and reading the reply as GetRemainBroadcastCountRestResponse.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.GetRemainBroadcastCountCommand;
import com.taltevo.rest.group.GetRemainBroadcastCountRestResponse;

public class GetRemainBroadcastCountRequest extends RestRequestBase {

    public GetRemainBroadcastCountRequest(Context context, GetRemainBroadcastCountCommand cmd) {
        super(context, cmd);
        setApi("/group/getRemainBroadcastCount");
        setResponseClazz(GetRemainBroadcastCountRestResponse.class);
    }
}
