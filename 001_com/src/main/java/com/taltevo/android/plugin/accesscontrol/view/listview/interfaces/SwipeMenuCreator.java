package com.taltevo.android.plugin.accesscontrol.view.listview.interfaces;

import com.taltevo.android.plugin.accesscontrol.view.listview.common.SwipeMenu;

public interface SwipeMenuCreator {
    /** Adds the row's menu items; the row's view type is in menu.getViewType(). */
    void create(SwipeMenu menu);
}
