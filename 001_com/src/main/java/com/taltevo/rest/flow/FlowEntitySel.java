/*
 * Write-only pair of an entity id and an entity type string, used as the element type of
 * FlowFireButtonCommand's entitySel list.
 */
package com.taltevo.rest.flow;

public class FlowEntitySel {

    private Long entityId;
    private String flowEntityType;

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public void setFlowEntityType(String flowEntityType) {
        this.flowEntityType = flowEntityType;
    }
}
