/*
 * Removes organization personnel by sending a delete-by-contact-token command to the admin
 * organization endpoint. The command is the body, and no reply handling is added here.
 */
package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.DeleteOrganizationPersonnelByContactTokenCommand;

public class DeleteOrganizationPersonnelByContactTokenRequest extends RestRequestBase {
    private static final String TAG = DeleteOrganizationPersonnelByContactTokenRequest.class.getSimpleName();

    public DeleteOrganizationPersonnelByContactTokenRequest(Context context, DeleteOrganizationPersonnelByContactTokenCommand deleteOrganizationPersonnelByContactTokenCommand) {
        super(context, deleteOrganizationPersonnelByContactTokenCommand);
        // Like the add request, this path sits under /admin/org, and it sets no response class.
        setApi("/admin/org/deleteOrganizationPersonnelByContactToken");
    }
}
