package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.acl.ListServiceModuleAdministratorsCommand;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Lists super administrators. The body is parsed as
 * AclOrganizationSuperAdministratorsRestResponse, whose list is null unless it was set.
 */
public class ListOrganizationSuperAdministratorsRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData = null;
    private static final String TAG = ListOrganizationSuperAdministratorsRequest.class.getSimpleName();

    public ListOrganizationSuperAdministratorsRequest(Context context, ListServiceModuleAdministratorsCommand listServiceModuleAdministratorsCommand) {
        super(context, listServiceModuleAdministratorsCommand);
        $jacocoInit()[0] = true;
        setApi("/acl/listOrganizationSuperAdministrators");
        $jacocoInit()[1] = true;
        setResponseClazz(AclOrganizationSuperAdministratorsRestResponse.class);
        $jacocoInit()[2] = true;
    }

    /**
     * Three-slot probe array, fetched once and then reused.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        probes = Offline.getProbes(-8761321830174479123L, "com/taltevo/android/contacts/rest/ListOrganizationSuperAdministratorsRequest", 3);
        $jacocoData = probes;
        return probes;
    }
}
