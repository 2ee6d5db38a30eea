/*
 * Draws a rounded track and a round knob as wide as the view is tall, and turns a horizontal drag
 * of the knob into the locked or unlocked state. Touches count only while the view is enabled and
 * locked. Lifting the knob picks setStateUnlock, which notifies the listener, or setStateLock,
 * which does not. While unlocked and not dragged, the knob is drawn at the track's right end
 * whatever mKnobX holds.
 */
package com.taltevo.android.plugin.accesscontrol.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.taltevo.android.R;

/**
 * Slide to open: dragging the knob past four fifths of the track unlocks; otherwise it springs
 * back. setStateLock/setStateUnlock with true also tell the listener.
 */
public class UnlockView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mSlideColor = Color.parseColor("#EFEFF4");
    /**
     * Left edge of the knob, kept between 0 and maxKnobX.
     */
    private float mKnobX;
    private boolean mLocked = true;
    private boolean mDragging;
    private OnUnlockListener mListener;

    public interface OnUnlockListener {
        void onUnlock();

        void onLock();
    }

    public UnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnUnlockListener(OnUnlockListener listener) {
        mListener = listener;
    }

    public void setSlideBackgroundColor(String color) {
        mSlideColor = Color.parseColor(color);
        invalidate();
    }

    public boolean isLocked() {
        return mLocked;
    }

    public void setStateLock(boolean notify) {
        mLocked = true;
        mKnobX = 0;
        invalidate();
        if (notify && mListener != null) {
            mListener.onLock();
        }
    }

    public void setStateUnlock(boolean notify) {
        mLocked = false;
        mKnobX = maxKnobX();
        invalidate();
        if (notify && mListener != null) {
            mListener.onUnlock();
        }
    }

    private float maxKnobX() {
        // The knob's diameter equals the height, so its travel is width minus height; for example,
        // 300 by 60 px gives 240. A view narrower than it is tall gets 0.
        return Math.max(0, getWidth() - getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        mRect.set(0, 0, getWidth(), h);
        mPaint.setColor(mSlideColor);
        canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
        float x = mLocked || mDragging ? mKnobX : maxKnobX();
        mPaint.setColor(isEnabled() ? ContextCompat.getColor(getContext(), R.color.sdk_color_theme) : Color.LTGRAY);
        // The radius is 2 px short of half the height, leaving a margin inside the track.
        canvas.drawCircle(x + h / 2, h / 2, h / 2 - 2, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once unlocked, touches are ignored until setStateLock is called.
        if (!isEnabled() || !mLocked) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only when the press lands at or left of the knob's right edge;
                // otherwise the gesture is not taken.
                mDragging = event.getX() <= mKnobX + getHeight();
                return mDragging;
            case MotionEvent.ACTION_MOVE:
                // Centres the knob under the finger, clamped to the track.
                mKnobX = Math.min(maxKnobX(), Math.max(0, event.getX() - getHeight() / 2f));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // With a travel of 240, the knob must reach 192. The check that the travel is
                // above zero stops a zero-width track from unlocking on 0 >= 0.
                if (mKnobX >= maxKnobX() * 4 / 5 && maxKnobX() > 0) {
                    setStateUnlock(true);
                } else {
                    setStateLock(false);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
