/*
 * Wraps a ListAllChildrenOrganizationsCommand as a call to the admin endpoint
 * /admin/org/listAllChildrenOrganizations and parses the reply as
 * OrgListAllChildrenOrganizationsRestResponse.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.ListAllChildrenOrganizationsCommand;
import com.taltevo.rest.organization.admin.OrgListAllChildrenOrganizationsRestResponse;

public class ListAllChildrenOrganizationsRequest extends RestRequestBase {

    public ListAllChildrenOrganizationsRequest(Context context, ListAllChildrenOrganizationsCommand cmd) {
        super(context, cmd);
        setApi("/admin/org/listAllChildrenOrganizations");
        setResponseClazz(OrgListAllChildrenOrganizationsRestResponse.class);
    }
}
