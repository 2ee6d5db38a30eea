/*
 * Summary of one flow case: its identity and module, content and status, applicant, current node
 * and step count, timing, current lane and entities, two button lists and two opaque strings, all
 * read-only.
 */
package com.taltevo.rest.flow;

import java.sql.Timestamp;
import java.util.List;

public class FlowCaseBriefDTO {

    private Long id;
    private Long moduleId;
    private String moduleName;
    private String content;
    /**
     * status is a nullable Byte code, and this class defines none of its values.
     */
    private Byte status;
    private String caseType;
    private Long applyUserId;
    private Long currentNodeId;
    private Long stepCount;
    /**
     * createTime and lastStepTime are java.sql.Timestamp objects here, whereas FlowCaseDTO keeps
     * createTime as a Long.
     */
    private Timestamp createTime;
    private Timestamp lastStepTime;
    private FlowLaneLogDTO currentLane;
    private List<FlowCaseEntity> entities;
    /**
     * buttons and moreButtons are two separate FlowButtonDTO lists. Nothing here stops the same
     * button from appearing in both.
     */
    private List<FlowButtonDTO> buttons;
    private List<FlowButtonDTO> moreButtons;
    /**
     * customObject and currNodeParams are opaque strings that this class neither parses nor
     * validates.
     */
    private String customObject;
    private String currNodeParams;

    public Long getId() {
        return id;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getContent() {
        return content;
    }

    public Byte getStatus() {
        return status;
    }

    public String getCaseType() {
        return caseType;
    }

    public Long getApplyUserId() {
        return applyUserId;
    }

    public Long getCurrentNodeId() {
        return currentNodeId;
    }

    public Long getStepCount() {
        return stepCount;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public Timestamp getLastStepTime() {
        return lastStepTime;
    }

    public FlowLaneLogDTO getCurrentLane() {
        return currentLane;
    }

    public List<FlowCaseEntity> getEntities() {
        return entities;
    }

    public List<FlowButtonDTO> getButtons() {
        return buttons;
    }

    public List<FlowButtonDTO> getMoreButtons() {
        return moreButtons;
    }

    public String getCustomObject() {
        return customObject;
    }

    public String getCurrNodeParams() {
        return currNodeParams;
    }
}
