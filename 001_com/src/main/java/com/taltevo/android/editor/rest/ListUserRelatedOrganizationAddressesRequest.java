/*
 * Wraps a ListUserRelatedOrganizationAddressesCommand as a REST request to the user's related
 * organization addresses endpoint.
 */
package com.taltevo.android.editor.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.ListUserRelatedOrganizationAddressesCommand;
import com.taltevo.rest.organization.ListUserRelatedOrganizationAddressesRestResponse;

public class ListUserRelatedOrganizationAddressesRequest extends RestRequestBase {

    public ListUserRelatedOrganizationAddressesRequest(Context context, ListUserRelatedOrganizationAddressesCommand cmd) {
        super(context, cmd);
        // The command goes to the base class; only the API path and the response class,
        // ListUserRelatedOrganizationAddressesRestResponse, are set here.
        setApi("/org/listUserRelatedOrganizationAddresses");
        setResponseClazz(ListUserRelatedOrganizationAddressesRestResponse.class);
    }
}
