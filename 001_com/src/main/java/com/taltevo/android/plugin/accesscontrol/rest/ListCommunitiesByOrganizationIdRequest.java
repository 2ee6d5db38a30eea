/*
 * Posts a ListCommunitiesByOrganizationIdCommand to /org/listCommunitiesByOrganizationId, an
 * organization path rather than an aclink path, through RestRequestBase, and parses the answer
 * into ListCommunitiesByOrganizationIdRestResponse.
 */
package com.taltevo.android.plugin.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.ListCommunitiesByOrganizationIdCommand;
import com.taltevo.rest.organization.ListCommunitiesByOrganizationIdRestResponse;

public class ListCommunitiesByOrganizationIdRequest extends RestRequestBase {

    public ListCommunitiesByOrganizationIdRequest(Context context, ListCommunitiesByOrganizationIdCommand cmd) {
        super(context, cmd);
        setApi("/org/listCommunitiesByOrganizationId");
        setResponseClazz(ListCommunitiesByOrganizationIdRestResponse.class);
    }
}
