/*
 * Widget settings with one item group string, read through its getter.
 */
package com.taltevo.rest.widget;

public class TabInstanceConfig {
    private String itemGroup;

    public String getItemGroup() {
        return itemGroup;
    }
}
