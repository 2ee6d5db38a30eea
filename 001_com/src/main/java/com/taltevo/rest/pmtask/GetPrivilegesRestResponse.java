/*
 * Places a GetPrivilegesResponse under the shared REST base as its single payload.
 */
package com.taltevo.rest.pmtask;

import com.taltevo.rest.RestResponseBase;

public class GetPrivilegesRestResponse extends RestResponseBase {

    private GetPrivilegesResponse response;

    public GetPrivilegesResponse getResponse() {
        return response;
    }
}
