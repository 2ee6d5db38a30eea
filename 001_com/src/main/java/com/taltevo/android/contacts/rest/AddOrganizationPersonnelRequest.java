package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.AddOrganizationPersonnelCommand;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Request for the admin add-personnel endpoint. Only the path is set, and no response class is
 * given, unlike AddOrganizationPersonnelV2Request.
 */
public class AddOrganizationPersonnelRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData = null;
    private static final String TAG = AddOrganizationPersonnelRequest.class.getSimpleName();

    public AddOrganizationPersonnelRequest(Context context, AddOrganizationPersonnelCommand addOrganizationPersonnelCommand) {
        super(context, addOrganizationPersonnelCommand);
        $jacocoInit()[0] = true;
        setApi("/admin/org/addOrganizationPersonnel");
        $jacocoInit()[1] = true;
    }

    /**
     * Lazily loads the two-slot probe array. Any added probe write must raise that count or it
     * will index past the end.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        probes = Offline.getProbes(-4152501953716521388L, "com/taltevo/android/contacts/rest/AddOrganizationPersonnelRequest", 2);
        $jacocoData = probes;
        return probes;
    }
}
