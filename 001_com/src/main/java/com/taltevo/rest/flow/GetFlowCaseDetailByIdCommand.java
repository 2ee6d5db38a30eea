/*
 * Write-only request carrying the id of one flow case.
 */
package com.taltevo.rest.flow;

public class GetFlowCaseDetailByIdCommand {

    private Long flowCaseId;

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }
}
