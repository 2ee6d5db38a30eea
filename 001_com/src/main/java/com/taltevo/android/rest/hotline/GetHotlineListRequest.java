/*
 * Fetches the service hotline list from /servicehotline/getHotlineList; the command goes to the
 * base class and the reply is read as GetHotlineListRestResponse.
 */
package com.taltevo.android.rest.hotline;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.servicehotline.GetHotlineListCommand;
import com.taltevo.rest.servicehotline.GetHotlineListRestResponse;

public class GetHotlineListRequest extends RestRequestBase {

    public GetHotlineListRequest(Context context, GetHotlineListCommand cmd) {
        super(context, cmd);
        setApi("/servicehotline/getHotlineList");
        setResponseClazz(GetHotlineListRestResponse.class);
    }
}
