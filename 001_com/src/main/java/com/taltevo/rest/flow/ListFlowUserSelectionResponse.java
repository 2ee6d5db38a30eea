/*
 * Read-only list of FlowUserSelectionDTO options, null until filled from outside.
 */
package com.taltevo.rest.flow;

import java.util.List;

public class ListFlowUserSelectionResponse {

    private List<FlowUserSelectionDTO> selections;

    public List<FlowUserSelectionDTO> getSelections() {
        return selections;
    }
}
