/*
 * REST envelope extending RestResponseBase whose payload is a GroupParametersResponse.
 */
package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

public class GetGroupParametersRestResponse extends RestResponseBase {

    private GroupParametersResponse response;

    public GroupParametersResponse getResponse() {
        return response;
    }
}
