/*
 * Extends ListView with two gestures. A downward pull released at the top of the list calls the
 * IXListViewListener, and no further refresh fires until stopRefresh is called. A long press on a
 * row opens a dialog built from a menu made fresh for that press: a SwipeMenu carrying the row's
 * view type is handed to the SwipeMenuCreator. The chosen entry is reported with the row position,
 * that menu and the entry's index. Every touch event still goes on to ListView's own handling.
 */
package com.taltevo.android.plugin.accesscontrol.view.listview;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltevo.android.plugin.accesscontrol.view.listview.common.SwipeMenu;
import com.taltevo.android.plugin.accesscontrol.view.listview.interfaces.IXListViewListener;
import com.taltevo.android.plugin.accesscontrol.view.listview.interfaces.OnMenuItemClickListener;
import com.taltevo.android.plugin.accesscontrol.view.listview.interfaces.SwipeMenuCreator;

/**
 * A list that refreshes when pulled down from its top, and whose rows offer the menu of their
 * view type on a long press.
 */
public class PullToRefreshSwipeMenuListView extends ListView {
    private static final float PULL_DISTANCE_DP = 60;
    private IXListViewListener mListViewListener;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mMenuItemClickListener;
    /**
     * -1 means no press has been seen, so a release with no matching press starts no refresh.
     */
    private float mDownY = -1;
    /**
     * Set when a refresh fires and cleared only by stopRefresh; pulls in between are ignored.
     */
    private boolean mRefreshing;

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return showMenu(position);
            }
        });
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        mMenuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mMenuItemClickListener = listener;
    }

    public void stopRefresh() {
        mRefreshing = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float pulled = ev.getY() - mDownY;
                // At the top means the first item is visible and not scrolled above the edge; an
                // empty list also counts.
                boolean atTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
                if (mDownY >= 0 && atTop && !mRefreshing && mListViewListener != null
                        && pulled > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
                    mRefreshing = true;
                    mListViewListener.onRefresh();
                }
                mDownY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean showMenu(final int position) {
        // Returning false reports the long press as not handled.
        if (mMenuCreator == null || getAdapter() == null) {
            return false;
        }
        final SwipeMenu menu = new SwipeMenu(getAdapter().getItemViewType(position));
        mMenuCreator.create(menu);
        // A creator that adds no entries gets no dialog.
        if (menu.getMenuItems().isEmpty()) {
            return false;
        }
        String[] titles = new String[menu.getMenuItems().size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = menu.getMenuItems().get(i).getTitle();
        }
        new AlertDialog.Builder(getContext()).setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mMenuItemClickListener != null) {
                    mMenuItemClickListener.onMenuItemClick(position, menu, which);
                }
            }
        }).show();
        return true;
    }
}
