/*
 * Read-only event log entry of a flow case: text, creation time, a subject id and a Byte evaluate
 * flag. Both lane logs and node logs hold lists of these.
 */
package com.taltevo.rest.flow;

import java.sql.Timestamp;

public class FlowEventLogDTO {

    private Long flowCaseId;
    private String logContent;
    private Timestamp createTime;
    private Long subjectId;
    /**
     * Nullable Byte, so readers have to tell null apart from any numeric value.
     */
    private Byte isEvaluate;

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public String getLogContent() {
        return logContent;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public Long getSubjectId() {
        return subjectId;
    }

    public Byte getIsEvaluate() {
        return isEvaluate;
    }
}
