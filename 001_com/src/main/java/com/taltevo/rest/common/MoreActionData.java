/*
 * Action data naming an item location and an item group, both read-only strings.
 */
package com.taltevo.rest.common;

public class MoreActionData {
    private String itemLocation;
    private String itemGroup;

    public String getItemLocation() {
        return itemLocation;
    }

    public String getItemGroup() {
        return itemGroup;
    }
}
