/*
 * RestResponseBase subclass whose payload is a FlowSubjectDTO of text and images.
 */
package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;

public class GetFlowSubjectRestResponse extends RestResponseBase {

    private FlowSubjectDTO response;

    public FlowSubjectDTO getResponse() {
        return response;
    }
}
