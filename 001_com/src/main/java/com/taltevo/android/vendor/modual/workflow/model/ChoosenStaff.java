/*
 * One picked participant: an id, a display name and a type code kept as a string. The staff picker
 * fills the id from the contact's target id and the type with the flow-user code.
 */
package com.taltevo.android.vendor.modual.workflow.model;

public class ChoosenStaff {
    private Long id;
    private String name;
    private String type;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
