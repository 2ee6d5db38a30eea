/*
 * Action data holding a layout name, an item location and an entity tag, all strings exposed
 * through getters only.
 */
package com.taltevo.rest.common;

public class NavigationActionData {
    private String layoutName;
    private String itemLocation;
    private String entityTag;

    public String getLayoutName() {
        return layoutName;
    }

    public String getItemLocation() {
        return itemLocation;
    }

    public String getEntityTag() {
        return entityTag;
    }
}
