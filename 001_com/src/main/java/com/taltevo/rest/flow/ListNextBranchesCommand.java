/*
 * Write-only request naming a flow case and a condition node by id; both are nullable Longs that
 * stay null if unset.
 */
package com.taltevo.rest.flow;

public class ListNextBranchesCommand {

    private Long flowCaseId;
    private Long conditionNodeId;

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public void setConditionNodeId(Long conditionNodeId) {
        this.conditionNodeId = conditionNodeId;
    }
}
