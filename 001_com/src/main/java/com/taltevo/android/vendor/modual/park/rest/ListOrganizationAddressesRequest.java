/*
 * Binds a ListOrganizationAddressesCommand to the /org/listOrganizationAddresses endpoint through
 * the shared REST request base, although the class sits in the parking package.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.ListOrganizationAddressesCommand;
import com.taltevo.rest.organization.ListOrganizationAddressesRestResponse;

public class ListOrganizationAddressesRequest extends RestRequestBase {

    public ListOrganizationAddressesRequest(Context context, ListOrganizationAddressesCommand cmd) {
        super(context, cmd);
        setApi("/org/listOrganizationAddresses");
        // Replies are decoded as ListOrganizationAddressesRestResponse, the type that callbacks
        // cast to.
        setResponseClazz(ListOrganizationAddressesRestResponse.class);
    }
}
