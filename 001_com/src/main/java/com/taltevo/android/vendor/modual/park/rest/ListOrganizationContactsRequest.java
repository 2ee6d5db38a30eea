/*
 * Binds a ListOrganizationContactCommand to the /org/listOrganizationContacts endpoint through the
 * shared REST request base, although the class sits in the parking package.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.ListOrganizationContactCommand;
import com.taltevo.rest.organization.ListOrganizationContactsRestResponse;

public class ListOrganizationContactsRequest extends RestRequestBase {

    public ListOrganizationContactsRequest(Context context, ListOrganizationContactCommand cmd) {
        super(context, cmd);
        setApi("/org/listOrganizationContacts");
        // Replies are decoded as ListOrganizationContactsRestResponse, the type that callbacks
        // cast to.
        setResponseClazz(ListOrganizationContactsRestResponse.class);
    }
}
