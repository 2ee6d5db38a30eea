/*
 * Read-only key/value item of a flow case, tagged with a type string that
 * FlowCaseEntityType.fromCode can map to a constant.
 */
package com.taltevo.rest.flow;

public class FlowCaseEntity {

    private String entityType;
    private String key;
    private String value;

    public String getEntityType() {
        return entityType;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
