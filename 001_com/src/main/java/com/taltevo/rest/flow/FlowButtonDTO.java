/*
 * Read-only description of one flow button: its id and name, a step type string, several flag
 * bytes, a condition node id and a list of go-to-process entries.
 */
package com.taltevo.rest.flow;

import java.util.List;

public class FlowButtonDTO {

    private Long id;
    private String buttonName;
    private String flowStepType;
    /**
     * needProcessor, needSubject, needSelectBranch and subjectRequiredFlag are nullable Byte
     * flags, and their encoding is not defined in this class.
     */
    private Byte needProcessor;
    private Byte needSubject;
    private Byte needSelectBranch;
    private Long conditionNodeId;
    private Byte subjectRequiredFlag;
    /**
     * goToProcessFlowCase holds a list despite its singular name. Nothing here ties the list to
     * conditionNodeId, which is a separate nullable Long.
     */
    private List<FlowCaseGoToProcessDTO> goToProcessFlowCase;

    public Long getId() {
        return id;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getFlowStepType() {
        return flowStepType;
    }

    public Byte getNeedProcessor() {
        return needProcessor;
    }

    public Byte getNeedSubject() {
        return needSubject;
    }

    public Byte getNeedSelectBranch() {
        return needSelectBranch;
    }

    public Long getConditionNodeId() {
        return conditionNodeId;
    }

    public Byte getSubjectRequiredFlag() {
        return subjectRequiredFlag;
    }

    public List<FlowCaseGoToProcessDTO> getGoToProcessFlowCase() {
        return goToProcessFlowCase;
    }
}
