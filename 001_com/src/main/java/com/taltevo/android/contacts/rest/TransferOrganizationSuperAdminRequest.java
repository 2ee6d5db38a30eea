/*
 * Sends a transfer-super-admin command to the ACL endpoint, with the command as the request body.
 */
package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.acl.admin.TransferOrganizationSuperAdminCommand;

public class TransferOrganizationSuperAdminRequest extends RestRequestBase {
    private static final String TAG = TransferOrganizationSuperAdminRequest.class.getSimpleName();

    public TransferOrganizationSuperAdminRequest(Context context, TransferOrganizationSuperAdminCommand transferOrganizationSuperAdminCommand) {
        super(context, transferOrganizationSuperAdminCommand);
        // No response class is set, so this request declares no typed reply and adds no result
        // handling.
        setApi("/acl/transferOrganizationSuperAdmin");
    }
}
