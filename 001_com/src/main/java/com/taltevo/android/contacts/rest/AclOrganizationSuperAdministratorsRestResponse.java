package com.taltevo.android.contacts.rest;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.OrganizationContactDTO;

import java.util.List;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Response body of the super-administrator list call. ListOrganizationSuperAdministratorsRequest
 * names this class as its response type. The list stays null until setResponse is called.
 */
public class AclOrganizationSuperAdministratorsRestResponse extends RestResponseBase {
    private static transient boolean[] $jacocoData = null;
    private static final String TAG = AclOrganizationSuperAdministratorsRestResponse.class.getSimpleName();
    private List<OrganizationContactDTO> response;

    public AclOrganizationSuperAdministratorsRestResponse() {
        super();
        $jacocoInit()[0] = true;
    }

    public List<OrganizationContactDTO> getResponse() {
        $jacocoInit()[1] = true;
        return response;
    }

    public void setResponse(List<OrganizationContactDTO> response) {
        $jacocoInit()[2] = true;
        this.response = response;
    }

    /**
     * Fetches the coverage probe array on the first call and caches it. It has three slots,
     * matching indexes 0 to 2 used above.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        probes = Offline.getProbes(7821524530553817861L, "com/taltevo/android/contacts/rest/AclOrganizationSuperAdministratorsRestResponse", 3);
        $jacocoData = probes;
        return probes;
    }
}
