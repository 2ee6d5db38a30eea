/*
 * Unless stopped, this ViewPager measures every page with an unbounded height and then fixes its
 * own height to the tallest page. With wrapping stopped, it reuses its last measured height
 * whenever the parent does not impose an exact one.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager as tall as its tallest page. setStopWrap(true) keeps the last height, for example
 * while the caller resizes it during a swipe.
 */
public class WrapFragmentHeightViewPager extends ViewPager {
    private boolean mStopWrap;

    public WrapFragmentHeightViewPager(Context context) {
        super(context);
    }

    public WrapFragmentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStopWrap(boolean stopWrap) {
        mStopWrap = stopWrap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mStopWrap) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // UNSPECIFIED lets each page report its natural height rather than being limited
                // by the pager's current bounds.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // With no children, or only zero-height pages, the parent's height spec is kept
            // unchanged.
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        } else if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && getMeasuredHeight() > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
