/*
 * Holds one row's view type and the entries a SwipeMenuCreator adds, in the order added;
 * getMenuItems returns the list itself, not a copy.
 */
package com.taltevo.android.plugin.accesscontrol.view.listview.common;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu of one list row.
 */
public class SwipeMenu {
    private final int mViewType;
    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    public SwipeMenu(int viewType) {
        mViewType = viewType;
    }

    public int getViewType() {
        return mViewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
