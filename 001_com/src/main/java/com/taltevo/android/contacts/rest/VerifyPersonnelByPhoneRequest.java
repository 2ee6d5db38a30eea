package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.VerifyPersonnelByPhoneCommand;
import com.taltevo.rest.organization.admin.OrgVerifyPersonnelByPhoneRestResponse;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Verifies a person by phone through the admin org endpoint. The result is parsed as
 * OrgVerifyPersonnelByPhoneRestResponse.
 */
public class VerifyPersonnelByPhoneRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData = null;
    private static final String TAG = VerifyPersonnelByPhoneRequest.class.getSimpleName();

    public VerifyPersonnelByPhoneRequest(Context context, VerifyPersonnelByPhoneCommand verifyPersonnelByPhoneCommand) {
        super(context, verifyPersonnelByPhoneCommand);
        $jacocoInit()[0] = true;
        setApi("/admin/org/verifyPersonnelByPhone");
        $jacocoInit()[1] = true;
        setResponseClazz(OrgVerifyPersonnelByPhoneRestResponse.class);
        $jacocoInit()[2] = true;
    }

    /**
     * Three-slot probe array covering the three constructor writes, cached after the first call.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        probes = Offline.getProbes(-2301078604510427685L, "com/taltevo/android/contacts/rest/VerifyPersonnelByPhoneRequest", 3);
        $jacocoData = probes;
        return probes;
    }
}
