/*
 * RestResponseBase subclass whose payload is a FlowCaseTrackDTO holding the case's lane logs.
 */
package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;

public class GetFlowCaseTrackRestResponse extends RestResponseBase {

    private FlowCaseTrackDTO response;

    public FlowCaseTrackDTO getResponse() {
        return response;
    }
}
