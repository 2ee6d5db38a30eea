/*
 * Draws three dots, one at full alpha and the rest faint. Which dot is bright advances every 300
 * ms, derived from the uptime clock rather than from stored state. onDraw schedules its own next
 * redraw only while the view is shown, so the cycle stops when hidden and resumes on the next
 * draw.
 */
package com.taltevo.android.sdk.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading indicator: three dots that light up in turn while the view is shown.
 */
public class IndicatorView extends View {
    private static final long STEP = 300;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#1ea9ff"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses a density-scaled 8dp unit and asks for 5 units wide by 1 tall.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * 5, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At uptime 1000 ms, 1000/300 = 3 and 3 % 3 = 0, so the first dot is lit.
        int lit = (int) ((SystemClock.uptimeMillis() / STEP) % 3);
        // Dot centres sit 3 radii apart, so the outer edges span 8 radii. Limiting the radius to a
        // tenth of the width keeps all three inside.
        float radius = Math.min(getHeight() / 2f, getWidth() / 10f);
        for (int i = 0; i < 3; i++) {
            mPaint.setAlpha(i == lit ? 255 : 90);
            canvas.drawCircle(getWidth() / 2f + (i - 1) * radius * 3, getHeight() / 2f, radius, mPaint);
        }
        if (isShown()) {
            postInvalidateDelayed(STEP);
        }
    }
}
