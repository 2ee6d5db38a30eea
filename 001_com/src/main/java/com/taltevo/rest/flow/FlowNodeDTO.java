/*
 * Read-only id and name of a flow node, listed by ListNextBranchesResponse.
 */
package com.taltevo.rest.flow;

public class FlowNodeDTO {

    private Long id;
    private String nodeName;

    public Long getId() {
        return id;
    }

    public String getNodeName() {
        return nodeName;
    }
}
