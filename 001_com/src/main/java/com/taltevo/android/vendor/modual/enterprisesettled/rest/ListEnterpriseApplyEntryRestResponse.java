/*
 * Wraps the entry-application list payload; the field has no setter, so only reflective
 * deserialization fills it.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.expansion.ListEnterpriseApplyEntryResponse;

public class ListEnterpriseApplyEntryRestResponse extends RestResponseBase {

    private ListEnterpriseApplyEntryResponse response;

    public ListEnterpriseApplyEntryResponse getResponse() {
        return response;
    }
}
