package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.acl.admin.DeleteOrganizationAdminCommand;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Deletes super administrators using the general DeleteOrganizationAdminCommand. No typed response
 * class is registered.
 */
public class DeleteOrganizationSuperAdministratorsRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData = null;
    private static final String TAG = DeleteOrganizationSuperAdministratorsRequest.class.getSimpleName();

    public DeleteOrganizationSuperAdministratorsRequest(Context context, DeleteOrganizationAdminCommand deleteOrganizationAdminCommand) {
        super(context, deleteOrganizationAdminCommand);
        $jacocoInit()[0] = true;
        setApi("/acl/deleteOrganizationSuperAdministrators");
        $jacocoInit()[1] = true;
    }

    /**
     * Two-slot probe array, fetched once and then reused.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        probes = Offline.getProbes(2650765325520092797L, "com/taltevo/android/contacts/rest/DeleteOrganizationSuperAdministratorsRequest", 2);
        $jacocoData = probes;
        return probes;
    }
}
