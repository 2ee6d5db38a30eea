/*
 * Applies for an enterprise contact by creating an organization member through
 * /admin/org/createOrganizationMember, reading the reply as a plain RestResponseBase.
 */
package com.taltevo.android.rest.org;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.CreateOrganizationMemberCommand;

public class ApplyForEnterpriseContactRequest extends RestRequestBase {

    public ApplyForEnterpriseContactRequest(Context context, CreateOrganizationMemberCommand cmd) {
        super(context, cmd);
        setApi("/admin/org/createOrganizationMember");
        setResponseClazz(RestResponseBase.class);
    }
}
