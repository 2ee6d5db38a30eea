/*
 * Sizes a ListView to the full height of its rows, so that an enclosing scroll view does the
 * scrolling instead of the list. Each row is built through the adapter and measured at the list's
 * current width. The row heights are then summed with one divider between each pair of rows.
 */
package com.taltevo.android.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListInScrollSupporter {

    /** Makes a list inside a scroll view as tall as all its rows. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // The width is capped at the list's own width while the height is left unspecified, so
            // each row reports its natural height.
            item.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows of 40 px with a 2 px divider give 120 + 2 * 2 = 124; zero rows give
        // 0, because max keeps the divider count from going negative.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
