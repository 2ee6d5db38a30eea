/*
 * Posts a StatPostLogCommand to the statistics log endpoint; the reply is read as a
 * StringRestResponse and is not processed here.
 */
package com.taltevo.android.rest.stat;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.statistics.event.StatPostLogCommand;

public class PostLogRequest extends RestRequestBase {

    public PostLogRequest(Context context, StatPostLogCommand cmd) {
        super(context, cmd);
        setApi("/stat/event/postLog");
        setResponseClazz(StringRestResponse.class);
    }
}
