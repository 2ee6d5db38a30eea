/*
 * Posts a create-admins command to the ACL endpoint that creates organization super admins. The
 * request carries only the command as its body.
 */
package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.acl.admin.CreateOrganizationAdminsCommand;

public class CreateOrganizationSuperAdminsRequest extends RestRequestBase {
    private static final String TAG = CreateOrganizationSuperAdminsRequest.class.getSimpleName();

    public CreateOrganizationSuperAdminsRequest(Context context, CreateOrganizationAdminsCommand createOrganizationAdminsCommand) {
        super(context, createOrganizationAdminsCommand);
        // No response class is set, so this request declares no typed reply.
        setApi("/acl/createOrganizationSuperAdmins");
    }
}
