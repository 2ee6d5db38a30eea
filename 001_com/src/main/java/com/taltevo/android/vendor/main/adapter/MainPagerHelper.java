/*
 * Builds the bottom tab bar from the pager's MainFragmentPagerAdapter, one equal-width TextView
 * per page with its icon above its text. Taps move the pager at once, and a page listener keeps
 * the highlighted tab in step with swipes. The host hears every tap along with whether that page
 * was already current.
 */
package com.taltevo.android.vendor.main.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bottom tab bar of the main screen: one tab per page of a MainFragmentPagerAdapter, icon
 * over text; a tap selects the page, or reports a tap on the page already shown.
 */
public class MainPagerHelper extends LinearLayout {

    /** One tab: its icon selector and its text. */
    public static class TabItem {
        public final int selectorResId;
        public final String text;

        public TabItem(int selectorResId, String text) {
            this.selectorResId = selectorResId;
            this.text = text;
        }
    }

    /**
     * isCurrent is true when the tapped tab's page was already showing before the tap.
     */
    public interface OnTabClickListener {
        void onTabClick(int position, boolean isCurrent);
    }

    private ViewPager mViewPager;
    private OnTabClickListener mListener;

    public MainPagerHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mListener = listener;
    }

    /**
     * The pager must already have a MainFragmentPagerAdapter, because the adapter is cast and read
     * here; any old tabs are removed first.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        removeAllViews();
        MainFragmentPagerAdapter adapter = (MainFragmentPagerAdapter) viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TabItem item = adapter.getTabItem(i);
            TextView tab = new TextView(getContext());
            tab.setText(item.text);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, item.selectorResId, 0, 0);
            // A final copy of the loop index, so each click handler keeps its own page index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read before switching pages; after setCurrentItem it would always be true.
                    boolean current = mViewPager.getCurrentItem() == position;
                    // false switches pages with no scroll animation.
                    mViewPager.setCurrentItem(position, false);
                    if (mListener != null) {
                        mListener.onTabClick(position, current);
                    }
                }
            });
            // Zero width with weight 1 splits the bar evenly: four tabs each get a quarter.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the highlight right when the page changes by swiping, not only by tapping.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Marks the starting page, since no page change event has fired yet.
        select(viewPager.getCurrentItem());
    }

    /**
     * Only the tab at the given position is selected, which switches its selector icon and text
     * state.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
