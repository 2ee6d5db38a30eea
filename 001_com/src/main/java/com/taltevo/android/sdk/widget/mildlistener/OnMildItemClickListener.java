/*
 * An item click listener that passes a click to onMildItemClick only when the same position has
 * had no accepted click within RESPONSE_GAP_TIME milliseconds. Each position is tracked
 * separately, so a quick tap on a different item is not blocked.
 */
package com.taltevo.android.sdk.widget.mildlistener;

import android.view.View;
import android.widget.AdapterView;

import com.taltevo.android.sdk.widget.MildClickListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Debounces item clicks per position, with the same gap as MildClickListener.
 */
public abstract class OnMildItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Holds the time of the last accepted click per position. It gains one entry per distinct
     * position clicked and is never cleared.
     */
    private Map<Integer, Long> mClickTimeMap = new HashMap<>();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long currentTime = System.currentTimeMillis();
        Long lastClickTime = mClickTimeMap.get(position);
        // Only accepted clicks update the stored time, so during a burst the gap is measured from
        // the first click. A gap exactly equal to the limit is rejected.
        if (lastClickTime == null || currentTime - lastClickTime > MildClickListener.RESPONSE_GAP_TIME) {
            mClickTimeMap.put(position, currentTime);
            onMildItemClick(parent, view, position, id);
        }
    }

    public abstract void onMildItemClick(AdapterView<?> parent, View view, int position, long id);
}
