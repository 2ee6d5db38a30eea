package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.AddOrganizationPersonnelV2Command;
import com.taltevo.rest.organization.admin.OrgAddOrganizationPersonnelRestResponse;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Second version of add-personnel. It uses the non-admin path and reads the result as
 * OrgAddOrganizationPersonnelRestResponse.
 */
public class AddOrganizationPersonnelV2Request extends RestRequestBase {
    private static transient boolean[] $jacocoData = null;
    private static final String TAG = AddOrganizationPersonnelV2Request.class.getSimpleName();

    public AddOrganizationPersonnelV2Request(Context context, AddOrganizationPersonnelV2Command addOrganizationPersonnelCommand) {
        super(context, addOrganizationPersonnelCommand);
        $jacocoInit()[0] = true;
        setApi("/org/addOrganizationPersonnelV2");
        $jacocoInit()[1] = true;
        // The response class pairs with the V2 path, so change both together.
        setResponseClazz(OrgAddOrganizationPersonnelRestResponse.class);
        $jacocoInit()[2] = true;
    }

    /**
     * The probe array holds three slots for the three writes in the constructor.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        probes = Offline.getProbes(-2777201821272777759L, "com/everhomes/android/contacts/rest/AddOrganizationPersonnelV2Request", 3);
        $jacocoData = probes;
        return probes;
    }
}
