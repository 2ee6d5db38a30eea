/*
 * Read-only list of FlowNodeDTO entries, null until filled.
 */
package com.taltevo.rest.flow;

import java.util.List;

public class ListNextBranchesResponse {

    private List<FlowNodeDTO> nodes;

    public List<FlowNodeDTO> getNodes() {
        return nodes;
    }
}
