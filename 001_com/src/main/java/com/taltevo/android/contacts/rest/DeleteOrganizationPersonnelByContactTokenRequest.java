package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.DeleteOrganizationPersonnelByContactTokenCommand;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Removes a member identified by contact token through the admin org endpoint. No typed response
 * class is registered.
 */
public class DeleteOrganizationPersonnelByContactTokenRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData = null;
    private static final String TAG = DeleteOrganizationPersonnelByContactTokenRequest.class.getSimpleName();

    public DeleteOrganizationPersonnelByContactTokenRequest(Context context, DeleteOrganizationPersonnelByContactTokenCommand deleteOrganizationPersonnelByContactTokenCommand) {
        super(context, deleteOrganizationPersonnelByContactTokenCommand);
        $jacocoInit()[0] = true;
        setApi("/admin/org/deleteOrganizationPersonnelByContactToken");
        $jacocoInit()[1] = true;
    }

    /**
     * Two-slot probe array, fetched once and then reused for both constructor writes.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        probes = Offline.getProbes(1397573001985887070L, "com/taltevo/android/contacts/rest/DeleteOrganizationPersonnelByContactTokenRequest", 2);
        $jacocoData = probes;
        return probes;
    }
}
