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

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Loads the child-organization tree and stores it in OrganizationCache.
 */
public class ListAllChildrenOrganizationsRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData = null;
    // Probes of the anonymous cache-update task, kept here since it cannot hold static members
    private static transient boolean[] $jacocoTaskData = null;
    private static final String TAG = ListAllChildrenOrganizationsRequest.class.getSimpleName();

    public ListAllChildrenOrganizationsRequest(Context context, ListAllChildrenOrganizationsCommand listAllChildrenOrganizationsCommand) {
        super(context, listAllChildrenOrganizationsCommand);
        $jacocoInit()[0] = true;
        setApi("/admin/org/listAllChildrenOrganizations");
        $jacocoInit()[1] = true;
        setResponseClazz(OrgListAllChildrenOrganizationsRestResponse.class);
        $jacocoInit()[2] = true;
    }

    @Override
    protected void onBackgroundResult() {
        boolean[] $jacocoInit = $jacocoInit();
        // Unlike the contact requests, the base result step runs first and the cache write is
        // queued afterwards. The base step therefore cannot rely on the cache being updated yet.
        super.onBackgroundResult();
        $jacocoInit[3] = true;
        // The cache update is handed to ThreadUtil as a separate task instead of running inline in
        // this callback.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getContext()) {
            @Override
            protected Object doInBackground(Object activity, Object... voids) {
                boolean[] $jacocoInit = $jacocoInitTask();
                // Reads the response through the enclosing request when the task runs, and casts
                // it to the class set in the constructor.
                OrgListAllChildrenOrganizationsRestResponse restResponse = (OrgListAllChildrenOrganizationsRestResponse) ListAllChildrenOrganizationsRequest.this.getRestResponse();
                if (restResponse == null || restResponse.getResponse() == null) {
                    return null;
                }
                OrganizationMenuResponse organizationMenuResponse = restResponse.getResponse();
                $jacocoInit[1] = true;
                OrganizationDTO organizationDTO = organizationMenuResponse.getOrganizationMenu();
                $jacocoInit[2] = true;
                OrganizationCache.update(ListAllChildrenOrganizationsRequest.this.getContext(), organizationDTO);
                $jacocoInit[3] = true;
                return null;
            }
        });
        $jacocoInit[4] = true;
    }

    /**
     * Separate probe array for the anonymous task, keyed by that task's own class name with four
     * slots.
     */
    private static boolean[] $jacocoInitTask() {
        boolean[] probes = $jacocoTaskData;
        if (probes != null) {
            return probes;
        }
        probes = Offline.getProbes(8998237869971476360L, "com/taltevo/android/contacts/rest/ListAllChildrenOrganizationsRequest$1", 4);
        $jacocoTaskData = probes;
        return probes;
    }

    /**
     * Five probe slots for indexes 0 to 4 of the outer class.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        probes = Offline.getProbes(3796135334009408277L, "com/taltevo/android/contacts/rest/ListAllChildrenOrganizationsRequest", 5);
        $jacocoData = probes;
        return probes;
    }
}
