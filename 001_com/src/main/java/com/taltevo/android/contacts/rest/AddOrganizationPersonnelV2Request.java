/*
 * Sends an add-personnel command to the version-two organization endpoint. It also names the
 * response class that the base request should read the reply into.
 */
package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.AddOrganizationPersonnelV2Command;
import com.taltevo.rest.organization.admin.OrgAddOrganizationPersonnelRestResponse;

public class AddOrganizationPersonnelV2Request extends RestRequestBase {
    private static final String TAG = AddOrganizationPersonnelV2Request.class.getSimpleName();

    public AddOrganizationPersonnelV2Request(Context context, AddOrganizationPersonnelV2Command addOrganizationPersonnelCommand) {
        super(context, addOrganizationPersonnelCommand);
        // This path has no /admin prefix, unlike the one in AddOrganizationPersonnelRequest.
        setApi("/org/addOrganizationPersonnelV2");
        setResponseClazz(OrgAddOrganizationPersonnelRestResponse.class);
    }
}
