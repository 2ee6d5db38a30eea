/*
 * Read-only log for one node: the node name, Byte flags for allowing comments and for being the
 * current node, and its event logs. It has the same shape as FlowLaneLogDTO but is kept per node
 * instead of per lane.
 */
package com.taltevo.rest.flow;

import java.util.List;

public class FlowNodeLogDTO {

    private String nodeName;
    private Byte allowComment;
    private Byte isCurrentNode;
    private List<FlowEventLogDTO> logs;

    public String getNodeName() {
        return nodeName;
    }

    public Byte getAllowComment() {
        return allowComment;
    }

    public Byte getIsCurrentNode() {
        return isCurrentNode;
    }

    public List<FlowEventLogDTO> getLogs() {
        return logs;
    }
}
