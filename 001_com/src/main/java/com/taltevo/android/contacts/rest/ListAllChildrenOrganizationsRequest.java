/*
 * Requests all child organizations and saves the organization menu from the reply to the
 * organization cache. Unlike the contact requests, onBackgroundResult calls the base hook first.
 * It then hands the cache write to a WeakAsyncTask run through ThreadUtil, so the method returns
 * without waiting for the write to finish.
 */
package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.cache.OrganizationCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.organization.ListAllChildrenOrganizationsCommand;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.organization.OrganizationMenuResponse;
import com.taltevo.rest.organization.admin.OrgListAllChildrenOrganizationsRestResponse;

public class ListAllChildrenOrganizationsRequest extends RestRequestBase {
    private static final String TAG = ListAllChildrenOrganizationsRequest.class.getSimpleName();

    public ListAllChildrenOrganizationsRequest(Context context, ListAllChildrenOrganizationsCommand listAllChildrenOrganizationsCommand) {
        super(context, listAllChildrenOrganizationsCommand);
        setApi("/admin/org/listAllChildrenOrganizations");
        setResponseClazz(OrgListAllChildrenOrganizationsRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        // The base hook runs before the cache write is even scheduled, so anything it starts may
        // still see the old cache.
        super.onBackgroundResult();
        // The task is built with the context, and it reads the response inside doInBackground
        // rather than capturing it beforehand. Every path returns null.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getContext()) {
            @Override
            protected Object doInBackground(Object activity, Object... voids) {
                // This cast holds because the constructor set
                // OrgListAllChildrenOrganizationsRestResponse as the response class.
                OrgListAllChildrenOrganizationsRestResponse restResponse = (OrgListAllChildrenOrganizationsRestResponse) ListAllChildrenOrganizationsRequest.this.getRestResponse();
                // If the response or its payload is missing, the task ends without touching the
                // cache.
                if (restResponse == null || restResponse.getResponse() == null) {
                    return null;
                }
                OrganizationMenuResponse organizationMenuResponse = restResponse.getResponse();
                OrganizationDTO organizationDTO = organizationMenuResponse.getOrganizationMenu();
                // Only the organization menu from the payload is handed to the cache, in a single
                // update call.
                OrganizationCache.update(ListAllChildrenOrganizationsRequest.this.getContext(), organizationDTO);
                return null;
            }
        });
    }
}
