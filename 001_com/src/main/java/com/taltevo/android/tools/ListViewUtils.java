package com.taltevo.android.tools;

import android.widget.AbsListView;

public class ListViewUtils {

    /** Scrolls a long way up in one jump first, then smoothly to the top. */
    public static void smoothScrollListViewToTop(AbsListView listView) {
        if (listView == null) {
            return;
        }
        if (listView.getFirstVisiblePosition() > 10) {
            listView.setSelection(10);
        }
        listView.smoothScrollToPosition(0);
    }
}
