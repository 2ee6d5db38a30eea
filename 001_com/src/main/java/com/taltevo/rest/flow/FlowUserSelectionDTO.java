/*
 * Read-only selection option holding an id, a name and a select type string, listed by
 * ListFlowUserSelectionResponse.
 */
package com.taltevo.rest.flow;

public class FlowUserSelectionDTO {

    private Long id;
    private String selectionName;
    private String selectType;

    public Long getId() {
        return id;
    }

    public String getSelectionName() {
        return selectionName;
    }

    public String getSelectType() {
        return selectType;
    }
}
