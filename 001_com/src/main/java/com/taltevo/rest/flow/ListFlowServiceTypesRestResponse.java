/*
 * RestResponseBase subclass whose payload object in turn holds the list of service types.
 */
package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

public class ListFlowServiceTypesRestResponse extends RestResponseBase {

    private ListFlowServiceTypeResponse response;

    public ListFlowServiceTypeResponse getResponse() {
        return response;
    }
}
