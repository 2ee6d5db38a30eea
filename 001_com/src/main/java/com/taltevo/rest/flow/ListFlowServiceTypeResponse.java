/*
 * Read-only list of FlowServiceTypeDTO entries, wrapped by ListFlowServiceTypesRestResponse.
 */
package com.taltevo.rest.flow;

import java.util.List;

public class ListFlowServiceTypeResponse {

    private List<FlowServiceTypeDTO> serviceTypes;

    public List<FlowServiceTypeDTO> getServiceTypes() {
        return serviceTypes;
    }
}
