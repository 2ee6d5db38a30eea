/*
 * Fetches the hotline subject from /servicehotline/getHotlineSubject, handing the command to the
 * base class and reading the reply as GetHotlineSubjectRestResponse.
 */
package com.taltevo.android.rest.hotline;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.servicehotline.GetHotlineSubjectCommand;
import com.taltevo.rest.servicehotline.GetHotlineSubjectRestResponse;

public class GetHotlineSubjectRequest extends RestRequestBase {

    public GetHotlineSubjectRequest(Context context, GetHotlineSubjectCommand cmd) {
        super(context, cmd);
        setApi("/servicehotline/getHotlineSubject");
        setResponseClazz(GetHotlineSubjectRestResponse.class);
    }
}
