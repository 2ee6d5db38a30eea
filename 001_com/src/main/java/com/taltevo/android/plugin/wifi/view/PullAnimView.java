/*
 * Draws a vertical cord from the top centre down to a third of the height plus the current pull,
 * ending in a small circle. Dragging down moves the end by up to one more third. A release at that
 * full extra third, or a click, calls the listener once and sets a busy flag that blocks further
 * touches and clicks. updateView clears the flag and returns the cord to rest.
 */
package com.taltevo.android.plugin.wifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A cord that can be pulled down: pulled past a third of the view's height it tells the listener
 * and stays down until updateView reports the outcome.
 */
public class PullAnimView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPullAnimListener mListener;
    /**
     * -1 means no press has been recorded yet; each ACTION_DOWN sets it.
     */
    private float mDownY = -1;
    private float mPull;
    /**
     * Set when the listener is called and cleared only by updateView, so each pull makes one call.
     */
    private boolean mBusy;

    public interface OnPullAnimListener {
        void onPullAnimStarted();
    }

    public PullAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(4);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setOnPullAnimListener(OnPullAnimListener listener) {
        mListener = listener;
    }

    /** The pull has been answered: the cord springs back. */
    public void updateView(boolean success) {
        mBusy = false;
        mPull = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        // Example: a height of 300 and a pull of 60 put the end at 100 + 60 = 160.
        float end = getHeight() / 3f + mPull;
        canvas.drawLine(x, 0, x, end, mPaint);
        canvas.drawCircle(x, end, 10, mPaint);
    }

    /** A click (e.g. from accessibility) counts as a full pull. */
    @Override
    public boolean performClick() {
        if (isEnabled() && !mBusy && mListener != null) {
            mBusy = true;
            mListener.onPullAnimStarted();
        }
        // super.performClick still runs while busy, so click listeners and the click accessibility
        // event still fire.
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled or busy leaves the gesture to other views.
        if (!isEnabled() || mBusy) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The pull is clamped to 0 through height/3: an upward drag gives 0, and a
                // 150-pixel drag on a 300-high view gives 100.
                mPull = Math.max(0, Math.min(getHeight() / 3f, event.getY() - mDownY));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a release at the full pull counts; a cancel or a shorter release springs
                // back.
                if (event.getAction() == MotionEvent.ACTION_UP
                        && mPull >= getHeight() / 3f && mListener != null) {
                    mBusy = true;
                    mListener.onPullAnimStarted();
                } else {
                    mPull = 0;
                    invalidate();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
