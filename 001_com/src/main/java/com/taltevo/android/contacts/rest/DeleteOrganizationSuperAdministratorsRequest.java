/*
 * Sends a delete-admin command to the ACL endpoint that deletes organization super administrators.
 * No response class is given.
 */
package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.acl.admin.DeleteOrganizationAdminCommand;

public class DeleteOrganizationSuperAdministratorsRequest extends RestRequestBase {
    private static final String TAG = DeleteOrganizationSuperAdministratorsRequest.class.getSimpleName();

    public DeleteOrganizationSuperAdministratorsRequest(Context context, DeleteOrganizationAdminCommand deleteOrganizationAdminCommand) {
        super(context, deleteOrganizationAdminCommand);
        // The command type here is DeleteOrganizationAdminCommand, while the path names super
        // administrators.
        setApi("/acl/deleteOrganizationSuperAdministrators");
    }
}
