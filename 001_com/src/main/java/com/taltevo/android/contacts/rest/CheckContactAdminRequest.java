package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.CheckContactAdminCommand;
import com.taltevo.rest.ui.user.UserCheckContactAdminRestResponse;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Asks the server whether a contact is an admin. The result is parsed as
 * UserCheckContactAdminRestResponse.
 */
public class CheckContactAdminRequest extends RestRequestBase {
    private static transient boolean[] $jacocoData = null;
    private static final String TAG = CheckContactAdminRequest.class.getSimpleName();

    public CheckContactAdminRequest(Context context, CheckContactAdminCommand checkContactAdminCommand) {
        super(context, checkContactAdminCommand);
        $jacocoInit()[0] = true;
        setApi("/ui/user/checkContactAdmin");
        $jacocoInit()[1] = true;
        setResponseClazz(UserCheckContactAdminRestResponse.class);
        $jacocoInit()[2] = true;
    }

    /**
     * The probe array is cached after the first call. Its size of 3 must cover every index
     * written.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        probes = Offline.getProbes(-1913722959132499343L, "com/taltevo/android/contacts/rest/CheckContactAdminRequest", 3);
        $jacocoData = probes;
        return probes;
    }
}
