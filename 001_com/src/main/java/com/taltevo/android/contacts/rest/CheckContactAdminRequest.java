/*
 * Posts a check-contact-admin command to the user UI endpoint, passing the command straight to the
 * base request as its body.
 */
package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.CheckContactAdminCommand;
import com.taltevo.rest.ui.user.UserCheckContactAdminRestResponse;

public class CheckContactAdminRequest extends RestRequestBase {
    private static final String TAG = CheckContactAdminRequest.class.getSimpleName();

    public CheckContactAdminRequest(Context context, CheckContactAdminCommand checkContactAdminCommand) {
        super(context, checkContactAdminCommand);
        setApi("/ui/user/checkContactAdmin");
        // The base turns the reply into this type, so getRestResponse can be cast to it.
        setResponseClazz(UserCheckContactAdminRestResponse.class);
    }
}
