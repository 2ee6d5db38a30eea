package com.taltevo.android.plugin.accesscontrol.view.listview.interfaces;

public interface IXListViewListener {
    /** The list was pulled down from its top. */
    void onRefresh();
}
