/*
 * Sends an add-personnel command as the request body to the admin organization endpoint, using the
 * base request class for the rest of the exchange.
 */
package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.AddOrganizationPersonnelCommand;

public class AddOrganizationPersonnelRequest extends RestRequestBase {
    private static final String TAG = AddOrganizationPersonnelRequest.class.getSimpleName();

    public AddOrganizationPersonnelRequest(Context context, AddOrganizationPersonnelCommand addOrganizationPersonnelCommand) {
        super(context, addOrganizationPersonnelCommand);
        // Unlike the V2 request, this constructor sets no response class.
        setApi("/admin/org/addOrganizationPersonnel");
    }
}
