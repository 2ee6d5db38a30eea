/*
 * Gets the pressed row's position, the menu built for it and the chosen entry's index.
 */
package com.taltevo.android.plugin.accesscontrol.view.listview.interfaces;

import com.taltevo.android.plugin.accesscontrol.view.listview.common.SwipeMenu;

public interface OnMenuItemClickListener {
    void onMenuItemClick(int position, SwipeMenu menu, int index);
}
