/*
 * RestResponseBase subclass whose payload is a FlowCaseBriefDTO, exposed through a getter only.
 */
package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;

public class GetFlowCaseBriefRestResponse extends RestResponseBase {

    private FlowCaseBriefDTO response;

    public FlowCaseBriefDTO getResponse() {
        return response;
    }
}
