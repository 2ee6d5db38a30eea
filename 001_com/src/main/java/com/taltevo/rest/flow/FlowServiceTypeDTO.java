/*
 * Read-only service name entry, listed by ListFlowServiceTypeResponse.
 */
package com.taltevo.rest.flow;

public class FlowServiceTypeDTO {

    private String serviceName;

    public String getServiceName() {
        return serviceName;
    }
}
