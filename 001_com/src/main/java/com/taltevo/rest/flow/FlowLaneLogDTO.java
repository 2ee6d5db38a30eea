/*
 * Read-only lane of a case's track: its name, an Integer level, an entry time, a Byte current-lane
 * flag and the event logs recorded in that lane.
 */
package com.taltevo.rest.flow;

import java.util.List;

public class FlowLaneLogDTO {

    private String laneName;
    private Integer laneLevel;
    /**
     * A plain Long rather than the Timestamp that FlowEventLogDTO uses, so its unit depends on
     * whoever fills it.
     */
    private Long laneEnterTime;
    private Byte isCurrentLane;
    private List<FlowEventLogDTO> logs;

    public String getLaneName() {
        return laneName;
    }

    public Integer getLaneLevel() {
        return laneLevel;
    }

    public Long getLaneEnterTime() {
        return laneEnterTime;
    }

    public Byte getIsCurrentLane() {
        return isCurrentLane;
    }

    public List<FlowEventLogDTO> getLogs() {
        return logs;
    }
}
