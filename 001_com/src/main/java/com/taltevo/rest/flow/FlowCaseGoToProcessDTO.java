/*
 * Read-only pair of an id and a flow node name, both null until filled from outside.
 */
package com.taltevo.rest.flow;

public class FlowCaseGoToProcessDTO {

    private Long id;
    private String flowNodeName;

    public Long getId() {
        return id;
    }

    public String getFlowNodeName() {
        return flowNodeName;
    }
}
