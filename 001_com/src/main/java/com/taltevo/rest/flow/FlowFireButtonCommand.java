/*
 * Write-only request for pressing a button on a flow case. It names the case, the button and a
 * step count, and carries the content, images, title, next node and entity choices that go with
 * the press. With only setters present, the object is filled field by field and read by code
 * outside this class; any field left unset stays null.
 */
package com.taltevo.rest.flow;

import java.util.List;

public class FlowFireButtonCommand {

    private Long flowCaseId;
    private Long buttonId;
    private Long stepCount;
    private String content;
    private List<String> images;
    private Long entityId;
    private String title;
    private Long nextNodeId;
    private String flowEntityType;
    /**
     * Holds FlowEntitySel pairs alongside the single entityId and flowEntityType fields. The list
     * is stored by reference, so the caller's later changes to it show up here.
     */
    private List<FlowEntitySel> entitySel;

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public void setButtonId(Long buttonId) {
        this.buttonId = buttonId;
    }

    public void setStepCount(Long stepCount) {
        this.stepCount = stepCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNextNodeId(Long nextNodeId) {
        this.nextNodeId = nextNodeId;
    }

    public void setFlowEntityType(String flowEntityType) {
        this.flowEntityType = flowEntityType;
    }

    public void setEntitySel(List<FlowEntitySel> entitySel) {
        this.entitySel = entitySel;
    }
}
