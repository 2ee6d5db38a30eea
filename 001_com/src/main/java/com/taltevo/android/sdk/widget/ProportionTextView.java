/*
 * Paints a filled rectangle behind the text whose width is the stored fraction of the view's
 * width, in the colour given to setProgressColor.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView whose background is filled from the left by a bar as wide as the given proportion
 * (0 to 1) of the view.
 */
public class ProportionTextView extends AppCompatTextView {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mProgress;

    public ProportionTextView(Context context) {
        super(context);
    }

    public ProportionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProportionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgressColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setProgress(float progress) {
        // Clamps to 0..1 so the bar never runs past either edge: 1.4 becomes 1 and -0.2 becomes 0.
        mProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn before super.onDraw so the text lands on top of the bar; a 200 px wide view at
        // progress 0.25 fills x from 0 to 50.
        canvas.drawRect(0, 0, getWidth() * mProgress, getHeight(), mPaint);
        super.onDraw(canvas);
    }
}
