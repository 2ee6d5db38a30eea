/*
 * RestResponseBase subclass whose payload holds the found cases and the next page anchor.
 */
package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;

public class SearchFlowCasesRestResponse extends RestResponseBase {

    private SearchFlowCasesResponse response;

    public SearchFlowCasesResponse getResponse() {
        return response;
    }
}
