/*
 * Sends a verify-personnel-by-phone command to the admin organization endpoint. It names
 * OrgVerifyPersonnelByPhoneRestResponse as the type the base reads the reply into.
 */
package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.VerifyPersonnelByPhoneCommand;
import com.taltevo.rest.organization.admin.OrgVerifyPersonnelByPhoneRestResponse;

public class VerifyPersonnelByPhoneRequest extends RestRequestBase {
    private static final String TAG = VerifyPersonnelByPhoneRequest.class.getSimpleName();

    public VerifyPersonnelByPhoneRequest(Context context, VerifyPersonnelByPhoneCommand verifyPersonnelByPhoneCommand) {
        super(context, verifyPersonnelByPhoneCommand);
        setApi("/admin/org/verifyPersonnelByPhone");
        // Because the response class is set, getRestResponse can be cast to this type once the
        // reply has arrived.
        setResponseClazz(OrgVerifyPersonnelByPhoneRestResponse.class);
    }
}
