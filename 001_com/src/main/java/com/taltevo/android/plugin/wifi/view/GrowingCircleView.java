/*
 * Draws a filled circle and a 2-pixel outline at the view's centre. The radius, fill alpha and
 * outline alpha are each moved linearly from a start value to an end value by one shared fraction.
 * startLoading runs a repeating animator that takes the fraction from 0 to 1 and redraws on each
 * step, and stopLoading cancels it. The setters only store values: colour, alphas and radii show
 * at the next frame, while duration and delay are read only when startLoading builds the animator.
 */
package com.taltevo.android.plugin.wifi.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that grows from one radius to another over and over, fading its fill and stroke as it
 * grows; used as the "searching" pulse of the Wi-Fi screen.
 */
public class GrowingCircleView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mColor;
    /**
     * By default the outline fades from opaque to invisible, while the fill stays at alpha 0 until
     * setColorAlpha is called.
     */
    private int mStrokeAlphaFrom = 255, mStrokeAlphaTo;
    private int mFillAlphaFrom, mFillAlphaTo;
    private int mRadiusFrom, mRadiusTo;
    private int mDuration = 3000;
    private int mStartDelay;
    private float mFraction;
    private ValueAnimator mAnimator;

    public GrowingCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setStrokeColorAlpha(int from, int to) {
        mStrokeAlphaFrom = from;
        mStrokeAlphaTo = to;
    }

    public void setColorAlpha(int from, int to) {
        mFillAlphaFrom = from;
        mFillAlphaTo = to;
    }

    public void setRadius(int from, int to) {
        mRadiusFrom = from;
        mRadiusTo = to;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setStartDelay(int startDelay) {
        mStartDelay = startDelay;
    }

    public void startLoading() {
        // Stopping first keeps only one animator running when startLoading is called again.
        stopLoading();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(mDuration);
        mAnimator.setStartDelay(mStartDelay);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stopLoading() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // mFraction is not reset, so the circle keeps its last size until the next start.
            mAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: radius 20 to 80 at fraction 0.5 gives 20 + 60 × 0.5 = 50.
        float radius = mRadiusFrom + (mRadiusTo - mRadiusFrom) * mFraction;
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.FILL);
        // setAlpha after setColor replaces the colour's own alpha, so only the from and to alphas
        // count.
        mPaint.setAlpha((int) (mFillAlphaFrom + (mFillAlphaTo - mFillAlphaFrom) * mFraction));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setAlpha((int) (mStrokeAlphaFrom + (mStrokeAlphaTo - mStrokeAlphaFrom) * mFraction));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
    }
}
