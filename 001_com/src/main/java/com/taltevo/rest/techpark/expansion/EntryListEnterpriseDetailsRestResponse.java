/*
 * REST envelope whose payload is one page of enterprise details, held as a
 * ListEnterpriseDetailResponse and read via getResponse.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

public class EntryListEnterpriseDetailsRestResponse extends RestResponseBase {

    private ListEnterpriseDetailResponse response;

    public ListEnterpriseDetailResponse getResponse() {
        return response;
    }
}
