/*
 * RestResponseBase subclass whose payload is a FlowEvaluateDTO, read through its getter only.
 */
package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;

public class GetEvaluateInfoRestResponse extends RestResponseBase {

    private FlowEvaluateDTO response;

    public FlowEvaluateDTO getResponse() {
        return response;
    }
}
