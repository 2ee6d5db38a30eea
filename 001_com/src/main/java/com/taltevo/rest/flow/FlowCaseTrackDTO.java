/*
 * Read-only wrapper for a case's lane logs, the payload of GetFlowCaseTrackRestResponse.
 */
package com.taltevo.rest.flow;

import java.util.List;

public class FlowCaseTrackDTO {

    private List<FlowLaneLogDTO> lanes;

    public List<FlowLaneLogDTO> getLanes() {
        return lanes;
    }
}
