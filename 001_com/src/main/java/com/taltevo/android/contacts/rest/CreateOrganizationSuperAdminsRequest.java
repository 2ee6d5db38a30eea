package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.acl.admin.CreateOrganizationAdminsCommand;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Creates organization super admins. The command is the general CreateOrganizationAdminsCommand,
 * and only the path targets super admins.
 */
public class CreateOrganizationSuperAdminsRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData = null;
    private static final String TAG = CreateOrganizationSuperAdminsRequest.class.getSimpleName();

    public CreateOrganizationSuperAdminsRequest(Context context, CreateOrganizationAdminsCommand createOrganizationAdminsCommand) {
        super(context, createOrganizationAdminsCommand);
        $jacocoInit()[0] = true;
        // No response class is set, so only the endpoint is configured here.
        setApi("/acl/createOrganizationSuperAdmins");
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
        probes = Offline.getProbes(-3521840001789236542L, "com/taltevo/android/contacts/rest/CreateOrganizationSuperAdminsRequest", 2);
        $jacocoData = probes;
        return probes;
    }
}
