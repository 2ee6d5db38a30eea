/*
 * View that draws one arc in a fixed blue stroke, its sweep proportional to progress over max, and
 * redraws whenever either value is set. Its size is fixed at construction through FrameLayout
 * layout params.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Ring that fills clockwise from the top as progress goes from 0 to max.
 */
public class CircleProgressBarView extends View {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();
    private double mMax = 100;
    private double mProgress;

    public CircleProgressBarView(Context context, int width, int height) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(width, height));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#1ea9ff"));
    }

    public void setMax(double max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(double progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twentieth of the shorter side, and the radius is pulled in by a full
        // stroke so that the half of the stroke drawn outside the path stays inside the view; a
        // 200 px square gives a 10 px stroke and a 90 px radius.
        float stroke = Math.min(getWidth(), getHeight()) / 20f;
        mPaint.setStrokeWidth(stroke);
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        mRect.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        // Progress is capped at max, and a max of zero or less draws nothing. With max 100,
        // progress 25 sweeps 90 degrees, starting at -90, which is the top.
        float sweep = mMax <= 0 ? 0 : (float) (360 * Math.min(mProgress, mMax) / mMax);
        canvas.drawArc(mRect, -90, sweep, false, mPaint);
    }
}
