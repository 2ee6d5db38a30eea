/*
 * Wraps a list of FlowUserSelectionCheck rows in a single object, with plain get and set access.
 */
package com.taltevo.android.vendor.modual.workflow.model;

import java.util.List;

public class EventSelectionData {
    private List<FlowUserSelectionCheck> selectionChecks;

    public List<FlowUserSelectionCheck> getSelectionChecks() {
        return selectionChecks;
    }

    public void setSelectionChecks(List<FlowUserSelectionCheck> selectionChecks) {
        this.selectionChecks = selectionChecks;
    }
}
