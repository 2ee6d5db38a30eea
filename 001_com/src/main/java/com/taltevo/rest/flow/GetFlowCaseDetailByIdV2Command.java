/*
 * Write-only request carrying a flow case id and a user type held as a plain String. Any value
 * passes, since nothing here checks it against FlowUserType.
 */
package com.taltevo.rest.flow;

public class GetFlowCaseDetailByIdV2Command {

    private Long flowCaseId;
    private String flowUserType;

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public void setFlowUserType(String flowUserType) {
        this.flowUserType = flowUserType;
    }
}
