/*
 * Requests the list of organization super administrators from the ACL endpoint. The reply is
 * parsed into AclOrganizationSuperAdministratorsRestResponse, which carries a list of organization
 * contacts.
 */
package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.acl.ListServiceModuleAdministratorsCommand;

public class ListOrganizationSuperAdministratorsRequest extends RestRequestBase {
    private static final String TAG = ListOrganizationSuperAdministratorsRequest.class.getSimpleName();

    public ListOrganizationSuperAdministratorsRequest(Context context, ListServiceModuleAdministratorsCommand listServiceModuleAdministratorsCommand) {
        super(context, listServiceModuleAdministratorsCommand);
        setApi("/acl/listOrganizationSuperAdministrators");
        // The command type is ListServiceModuleAdministratorsCommand, but the reply uses the
        // organization super administrators response class.
        setResponseClazz(AclOrganizationSuperAdministratorsRestResponse.class);
    }
}
