package com.taltevo.android.vendor.modual.workflow.model;

import com.taltevo.rest.flow.FlowEvaluateResultDTO;

public class FlowEvaluateResultCheck {
    private FlowEvaluateResultDTO dto;
    private boolean evaluate;

    public FlowEvaluateResultDTO getDto() {
        return dto;
    }

    public void setDto(FlowEvaluateResultDTO dto) {
        this.dto = dto;
    }

    public boolean isEvaluate() {
        return evaluate;
    }

    public void setEvaluate(boolean evaluate) {
        this.evaluate = evaluate;
    }
}
