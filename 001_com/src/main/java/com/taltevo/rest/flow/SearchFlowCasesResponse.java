/*
 * Read-only page of FlowCaseDTO results plus a nextPageAnchor Long; both stay null until filled
 * from outside.
 */
package com.taltevo.rest.flow;

import java.util.List;

public class SearchFlowCasesResponse {

    private List<FlowCaseDTO> flowCases;
    private Long nextPageAnchor;

    public List<FlowCaseDTO> getFlowCases() {
        return flowCases;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
