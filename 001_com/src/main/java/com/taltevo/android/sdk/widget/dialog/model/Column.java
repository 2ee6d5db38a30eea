/*
 * Plain holder for one row of a bottom grid dialog: an optional title and the items shown in it,
 * both set after construction.
 */
package com.taltevo.android.sdk.widget.dialog.model;

import java.util.List;

/**
 * One titled row of a BottomGridDialog.
 */
public class Column {
    private String title;
    private List<Item> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }
}
