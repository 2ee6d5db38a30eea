/*
 * Records where a touch starts. On each move that has drifted farther sideways than up or down, it
 * asks its ancestors not to intercept the rest of the gesture.
 */
package com.taltevo.android.vendor.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A horizontal RecyclerView inside a vertical scroll: once a drag turns horizontal, the parents
 * stop intercepting it.
 */
public class NestedRecyclerView extends RecyclerView {
    private float mDownX;
    private float mDownY;

    public NestedRecyclerView(Context context) {
        super(context);
    }

    public NestedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The drift is measured from the down point, not from the last move. For example,
                // 30px sideways and 10px down counts as horizontal, while equal drifts do not.
                if (Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Every event still goes on to the list's own handling.
        return super.dispatchTouchEvent(ev);
    }
}
