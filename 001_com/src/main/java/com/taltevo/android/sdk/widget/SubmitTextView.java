/*
 * updateState moves this text view between disabled, ready and submitting, and sets enabled,
 * clickable and the text colour to match. While submitting, the text is transparent and onDraw
 * paints a rotating arc in the saved text colour, scheduling its own next frame.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text button with three states: 0 disabled, 1 ready (the default), 2 submitting. While
 * submitting it takes no clicks and shows a spinning arc in place of its text.
 */
public class SubmitTextView extends AppCompatTextView {
    private int mState = 1;
    private int mTextColor;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mArcRect = new RectF();
    private int mAngle;

    public SubmitTextView(Context context) {
        super(context);
    }

    public SubmitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubmitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getState() {
        return mState;
    }

    public void updateState(int state) {
        if (mState == 2 && state != 2) {
            setTextColor(mTextColor);
        } else if (mState != 2 && state == 2) {
            // The visible colour is saved only on entering state 2, so the arc can use it and
            // leaving state 2 can restore it.
            mTextColor = getCurrentTextColor();
            setTextColor(Color.TRANSPARENT);
        }
        mState = state;
        setEnabled(state != 0);
        setClickable(state == 1);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mState != 2) {
            return;
        }
        // A quarter of the shorter side: a 200x80 view gets radius 20 and a stroke width of 5.
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(radius / 4f);
        mPaint.setColor(mTextColor);
        mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(mArcRect, mAngle, 270, false, mPaint);
        // Advancing 12 degrees every 60 ms turns the 270-degree arc once every 30 frames, about
        // 1.8 seconds.
        mAngle = (mAngle + 12) % 360;
        postInvalidateDelayed(60);
    }
}
