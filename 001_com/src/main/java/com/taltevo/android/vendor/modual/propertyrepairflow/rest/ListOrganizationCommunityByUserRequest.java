/*
 * Wraps a ListOrganizationCommunityByUserCommand as a call to
 * /pmtask/listOrganizationCommunityByUser and parses the reply as
 * ListOrganizationCommunityByUserRestResponse.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.pmtask.ListOrganizationCommunityByUserCommand;
import com.taltevo.rest.pmtask.ListOrganizationCommunityByUserRestResponse;

public class ListOrganizationCommunityByUserRequest extends RestRequestBase {

    public ListOrganizationCommunityByUserRequest(Context context, ListOrganizationCommunityByUserCommand cmd) {
        super(context, cmd);
        setApi("/pmtask/listOrganizationCommunityByUser");
        setResponseClazz(ListOrganizationCommunityByUserRestResponse.class);
    }
}
