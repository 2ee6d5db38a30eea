/*
 * Write-only request posting evaluation stars for a flow case at one node, on behalf of a user id.
 */
package com.taltevo.rest.flow;

import java.util.List;

public class FlowPostEvaluateCommand {

    private Long userId;
    private Long flowCaseId;
    private Long flowNodeId;
    /**
     * Each FlowEvaluateItemStar names its item by id. The list is kept by reference, so it should
     * be fully built before it is handed over.
     */
    private List<FlowEvaluateItemStar> stars;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public void setFlowNodeId(Long flowNodeId) {
        this.flowNodeId = flowNodeId;
    }

    public void setStars(List<FlowEvaluateItemStar> stars) {
        this.stars = stars;
    }
}
