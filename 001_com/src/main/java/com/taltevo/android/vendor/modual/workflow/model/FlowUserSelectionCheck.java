/*
 * Pairs a processor selection from the server with the local state of its row: a checked flag, a
 * text value and the ChoosenStaffData picked for it. Each field stays null or false until it is
 * set.
 */
package com.taltevo.android.vendor.modual.workflow.model;

import com.taltevo.rest.flow.FlowUserSelectionDTO;

public class FlowUserSelectionCheck {
    private FlowUserSelectionDTO dto;
    private boolean ckeck;
    private String content;
    private ChoosenStaffData extra;

    public FlowUserSelectionDTO getDto() {
        return dto;
    }

    public void setDto(FlowUserSelectionDTO dto) {
        this.dto = dto;
    }

    public boolean isCkeck() {
        return ckeck;
    }

    public void setCkeck(boolean ckeck) {
        this.ckeck = ckeck;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ChoosenStaffData getExtra() {
        return extra;
    }

    public void setExtra(ChoosenStaffData extra) {
        this.extra = extra;
    }
}
