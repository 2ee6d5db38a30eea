/*
 * Asks for the app agreement with a GetAppAgreementCommand and keeps the string reply as an
 * address, which getUrl then returns in place of the request's own address.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.user.GetAppAgreementCommand;

public class AppAgreementsRequest extends RestRequestBase {

    private String url;

    public AppAgreementsRequest(Context context, GetAppAgreementCommand cmd) {
        super(context, cmd);
        setApi("/user/getAppAgreement");
        setResponseClazz(StringRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        // A null reply leaves url null, so getUrl keeps falling back to the base address.
        url = ((StringRestResponse) getRestResponse()).getResponse();
    }

    /** The address this request is sent to until the reply names the agreement's address. */
    @Override
    public String getUrl() {
        return url != null ? url : super.getUrl();
    }
}
