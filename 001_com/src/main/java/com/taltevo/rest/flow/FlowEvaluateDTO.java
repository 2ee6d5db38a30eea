/*
 * Read-only list of evaluation results, the payload of GetEvaluateInfoRestResponse.
 */
package com.taltevo.rest.flow;

import java.util.List;

public class FlowEvaluateDTO {

    private List<FlowEvaluateResultDTO> results;

    public List<FlowEvaluateResultDTO> getResults() {
        return results;
    }
}
