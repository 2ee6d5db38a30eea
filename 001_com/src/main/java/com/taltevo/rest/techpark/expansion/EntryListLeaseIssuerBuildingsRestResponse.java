/*
 * REST envelope wrapping a ListLeaseIssuerBuildingsResponse, whose payload is a list of community
 * BuildingDTO values with no paging anchor.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

public class EntryListLeaseIssuerBuildingsRestResponse extends RestResponseBase {

    private ListLeaseIssuerBuildingsResponse response;

    public ListLeaseIssuerBuildingsResponse getResponse() {
        return response;
    }
}
