/*
 * Action data for activity lists: a scope, a category id, publish and live privilege bytes, and
 * list style and style bytes. Each field has a matching getter and setter. Every field is boxed,
 * so any of them can be null.
 */
package com.taltevo.rest.common;

public class ActivityActionData {
    /**
     * Boxed Byte; this class places no limit on its values.
     */
    private Byte scope;
    private Long categoryId;
    private Byte publishPrivilege;
    private Byte livePrivilege;
    /**
     * ActivityListStyleFlag.fromCode maps this byte. Its only constant, ZUOLIN_COMMON, has code 1,
     * so any other value maps to null.
     */
    private Byte listStyle;
    private Byte style;

    public Byte getScope() {
        return scope;
    }

    public void setScope(Byte scope) {
        this.scope = scope;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Byte getPublishPrivilege() {
        return publishPrivilege;
    }

    public void setPublishPrivilege(Byte publishPrivilege) {
        this.publishPrivilege = publishPrivilege;
    }

    public Byte getLivePrivilege() {
        return livePrivilege;
    }

    public void setLivePrivilege(Byte livePrivilege) {
        this.livePrivilege = livePrivilege;
    }

    public Byte getListStyle() {
        return listStyle;
    }

    public void setListStyle(Byte listStyle) {
        this.listStyle = listStyle;
    }

    public Byte getStyle() {
        return style;
    }

    public void setStyle(Byte style) {
        this.style = style;
    }
}
