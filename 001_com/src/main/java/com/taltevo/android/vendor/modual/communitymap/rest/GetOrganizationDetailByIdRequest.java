/*
 * Binds the organization-detail command to the organization detail path and gives the class the
 * reply is read as.
 */
package com.taltevo.android.vendor.modual.communitymap.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.GetOrganizationDetailByIdCommand;
import com.taltevo.rest.organization.GetOrganizationDetailByIdRestResponse;

public class GetOrganizationDetailByIdRequest extends RestRequestBase {

    public GetOrganizationDetailByIdRequest(Context context, GetOrganizationDetailByIdCommand cmd) {
        super(context, cmd);
        setApi("/org/getOrganizationDetailById");
        setResponseClazz(GetOrganizationDetailByIdRestResponse.class);
    }
}
