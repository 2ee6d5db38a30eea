/*
 * Attaches to one ViewPager at a time and redraws whenever a page is selected. setCount should be
 * called before setViewPager, because the initial position is reduced with whatever count is known
 * at that moment. Size and dot positions are both derived from a 3dp radius.
 */
package com.taltevo.android.sdk.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots, one per page, with the current page's dot filled. Page positions are taken
 * modulo the count, so it also suits pagers that wrap around.
 */
public class CyclicCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * Told true when the user starts dragging the pager and false when it comes to rest.
     */
    public interface OnPageScrollStateChanged {
        void onScrollStateChanged(boolean isMoved);
    }

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private OnPageScrollStateChanged mListener;
    /**
     * Number of dots; 0 until setCount is called.
     */
    private int mCount;
    /**
     * Dot to fill, in 0..mCount-1 for non-negative positions.
     */
    private int mCurrent;

    public CyclicCirclePageIndicator(Context context) {
        this(context, null);
    }

    public CyclicCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollStateChangedListener(OnPageScrollStateChanged listener) {
        mListener = listener;
    }

    public void setCount(int count) {
        mCount = count;
        requestLayout();
        invalidate();
    }

    public void setViewPager(ViewPager viewPager, int initialPosition) {
        if (mViewPager != null) {
            // Detached from the previous pager, so only one pager updates this indicator.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(initialPosition, false);
        // Called directly so the filled dot matches initialPosition without waiting for the
        // pager's callback.
        onPageSelected(initialPosition);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float radius = 3 * getResources().getDisplayMetrics().density;
        // Each dot takes four radii of width, its diameter plus an equal gap; at density 2 the
        // radius is 6px, so 5 dots need 120px plus padding.
        int width = (int) (radius * 4 * mCount + getPaddingLeft() + getPaddingRight());
        // One diameter plus vertical padding, plus one pixel added after truncation.
        int height = (int) (radius * 2 + getPaddingTop() + getPaddingBottom()) + 1;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // No dots are drawn for zero or one page.
        if (mCount <= 1) {
            return;
        }
        float radius = 3 * getResources().getDisplayMetrics().density;
        // The row of 4r per dot is centred in the view, and the first centre sits 2r into that
        // row, leaving half a gap on each side of every dot.
        float left = (getWidth() - radius * 4 * mCount) / 2 + radius * 2;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mCurrent ? Color.WHITE : Color.argb(120, 255, 255, 255));
            canvas.drawCircle(left + i * radius * 4, getHeight() / 2f, radius, mPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Example: with 5 dots, position 12 fills dot 2; with no count set, dot 0 is used.
        mCurrent = mCount > 0 ? position % mCount : 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener == null) {
            return;
        }
        // SCROLL_STATE_SETTLING is not forwarded.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            mListener.onScrollStateChanged(true);
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            mListener.onScrollStateChanged(false);
        }
    }
}
