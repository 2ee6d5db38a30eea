package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.acl.admin.TransferOrganizationSuperAdminCommand;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Transfers the organization super-admin role as described by the command. Only the endpoint is
 * set, with no typed response class.
 */
public class TransferOrganizationSuperAdminRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData = null;
    private static final String TAG = TransferOrganizationSuperAdminRequest.class.getSimpleName();

    public TransferOrganizationSuperAdminRequest(Context context, TransferOrganizationSuperAdminCommand transferOrganizationSuperAdminCommand) {
        super(context, transferOrganizationSuperAdminCommand);
        $jacocoInit()[0] = true;
        setApi("/acl/transferOrganizationSuperAdmin");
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
        probes = Offline.getProbes(6239611131276865805L, "com/taltevo/android/contacts/rest/TransferOrganizationSuperAdminRequest", 2);
        $jacocoData = probes;
        return probes;
    }
}
