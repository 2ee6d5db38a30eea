/*
 * Write-only request input carrying a single flow case id.
 */
package com.taltevo.rest.flow;

public class DeleteFlowCaseCommand {

    private Long flowCaseId;

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }
}
