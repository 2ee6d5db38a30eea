/*
 * Holds one row for a choice list: an id, a display name, whether the row leads to children, a
 * selection flag and an untyped payload.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.model;

/**
 * One row of ChooseActivity: the name is in type; object holds the row's DTO (or a task count).
 */
public class ChooseType {
    private long id;
    private String type;
    private boolean haveChildren;
    private boolean choosen;
    /**
     * Untyped, so each reader must cast to whatever was stored; a cast to the wrong type throws
     * ClassCastException at the reader, not here.
     */
    private Object object;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isHaveChildren() {
        return haveChildren;
    }

    public void setHaveChildren(boolean haveChildren) {
        this.haveChildren = haveChildren;
    }

    public boolean isChoosen() {
        return choosen;
    }

    public void setChoosen(boolean choosen) {
        this.choosen = choosen;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
