package com.taltevo.android.sdk.widget;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Debounces clicks per view id. Views that share an id, including View.NO_ID, share one timestamp.
 */
public abstract class MildClickListener implements View.OnClickListener {
    // a click on the same view is only handled if more than this many ms passed since the last handled one
    public final static int RESPONSE_GAP_TIME = 350;
    private Map<Integer, Long> mClickTimeMap = new HashMap<>();

    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // With no recorded click the gap is measured from 0, so a view's first click always
        // passes.
        long lastClickTime = 0;
        if (mClickTimeMap.containsKey(view.getId()) && mClickTimeMap.get(view.getId()) != null) {
            lastClickTime = mClickTimeMap.get(view.getId());
        }

        if (currentTime - lastClickTime > RESPONSE_GAP_TIME) {
            mClickTimeMap.put(view.getId(), currentTime);
            onMildClick(view);
        }
    }

    public abstract void onMildClick(View view);
}
