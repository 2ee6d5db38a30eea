/*
 * Posts a ListOrganizationsByEmailCommand to /org/listOrganizationsByEmail. The reply is decoded
 * as ListOrganizationsByEmailRestResponse.
 */
package com.taltevo.android.modual.address.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.ListOrganizationsByEmailCommand;
import com.taltevo.rest.organization.ListOrganizationsByEmailRestResponse;

public class ListOrganizationsByEmailRequest extends RestRequestBase {

    public ListOrganizationsByEmailRequest(Context context, ListOrganizationsByEmailCommand cmd) {
        super(context, cmd);
        setApi("/org/listOrganizationsByEmail");
        // The response class decides the type that the parsed reply is turned into.
        setResponseClazz(ListOrganizationsByEmailRestResponse.class);
    }
}
