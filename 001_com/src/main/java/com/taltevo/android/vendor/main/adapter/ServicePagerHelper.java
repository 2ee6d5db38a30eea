/*
 * Fills a scrollable row with one text tab per page title of the pager's adapter and colours the
 * current one. A tap moves the pager, and a page listener recolours the tabs on every change,
 * including swipes.
 */
package com.taltevo.android.vendor.main.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * The tab row of a ViewPager: one tab per page title, the current one highlighted; tapping a tab
 * shows its page.
 */
public class ServicePagerHelper extends HorizontalScrollView {
    private LinearLayout mTabsContainer;
    private ViewPager mViewPager;
    private boolean mShouldExpand;

    public ServicePagerHelper(Context context) {
        this(context, null);
    }

    public ServicePagerHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the tab row stretch to at least the view's width when the tabs are narrower, which
        // expanded tabs need to share the space.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setShouldExpand(boolean shouldExpand) {
        mShouldExpand = shouldExpand;
    }

    /**
     * The pager's adapter must be set before this call; any existing tabs are cleared and rebuilt.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mTabsContainer.removeAllViews();
        // The same padding goes on all four sides of each tab.
        int padding = getResources().getDimensionPixelSize(R.dimen.launchpad_filter_padding);
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the pager's default animated switch.
                    mViewPager.setCurrentItem(position);
                }
            });
            // The layout is fixed when the tabs are built, so setShouldExpand only counts if
            // called before this: expanded tabs split the width evenly, others keep their text
            // width.
            mTabsContainer.addView(tab, mShouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Colours the starting tab, since no page change event has fired yet.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            // Only the tab at the given position gets the selected colour; every other tab gets
            // the normal one.
            tab.setTextColor(ContextCompat.getColor(getContext(), i == position ? R.color.launchpad_filter_selected : R.color.launchpad_filter_normal));
        }
    }
}
