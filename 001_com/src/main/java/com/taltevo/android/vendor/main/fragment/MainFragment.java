/*
 * Wires the pager, its adapter and the tab bar together. The adapter must be in place before the
 * tab bar reads it. Pages register listeners keyed by their position: one for a tap on their tab
 * while they are shown, and one for being selected. Every page change updates the host
 * MainActivity's action bar visibility and toolbar alpha from the adapter.
 */
package com.taltevo.android.vendor.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentDelayer;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.adapter.MainFragmentPagerAdapter;
import com.taltevo.android.vendor.main.adapter.MainPagerHelper;

/**
 * The main screen's tabs (BuildConfig.COMBOS): a pager of the tab fragments over the tab bar. A
 * tab's page hears when it is selected, and when its tab is tapped while it is shown; each tab
 * keeps its own toolbar alpha.
 */
public class MainFragment extends BaseFragment {

    public interface OnCurrentPageListener {
        void onCurrentPageClick();
    }

    public interface OnCurrentPageSelectedListener {
        void onCurrentPageSelected();
    }

    /**
     * Keyed by page position; registering twice for one position keeps only the last listener.
     */
    private final SparseArray<OnCurrentPageListener> mPageListeners = new SparseArray<>();
    private final SparseArray<OnCurrentPageSelectedListener> mSelectedListeners = new SparseArray<>();
    private ViewPager mViewPager;
    private MainFragmentPagerAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mAdapter = new MainFragmentPagerAdapter(getActivity(), getChildFragmentManager());
        // The offscreen limit and the default page come from the adapter's static settings.
        mViewPager.setOffscreenPageLimit(MainFragmentPagerAdapter.getOffScreenPageLimit());
        mViewPager.setAdapter(mAdapter);
        // Set without animation, before the tab bar is attached, so the bar highlights the default
        // tab from the start.
        mViewPager.setCurrentItem(MainFragmentPagerAdapter.getDefaultSection(), false);
        MainPagerHelper tabs = (MainPagerHelper) view.findViewById(R.id.tabs);
        tabs.setViewPager(mViewPager);
        tabs.setOnTabClickListener(new MainPagerHelper.OnTabClickListener() {
            @Override
            public void onTabClick(int position, boolean isCurrent) {
                OnCurrentPageListener listener = mPageListeners.get(position);
                // Only a tap on the tab that was already showing reaches the page, for example to
                // scroll to top.
                if (isCurrent && listener != null) {
                    listener.onCurrentPageClick();
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
                OnCurrentPageSelectedListener listener = mSelectedListeners.get(position);
                if (listener != null) {
                    listener.onCurrentPageSelected();
                }
            }
        });
        // The listener above was added after the default page was set, so the first page is
        // applied by hand.
        showPage(mViewPager.getCurrentItem());
    }

    private void showPage(int position) {
        // The host must be a MainActivity with a support action bar, or the cast and call fail.
        MainActivity activity = (MainActivity) getActivity();
        if (mAdapter.isShowActionBar(position)) {
            activity.getSupportActionBar().show();
        } else {
            activity.getSupportActionBar().hide();
        }
        activity.updateToolbarAlpha(mAdapter.getToolBarAlpha(position));
    }

    /**
     * Only the latest listener per position is kept.
     */
    public void registOnCurrentPageListener(int position, OnCurrentPageListener listener) {
        mPageListeners.put(position, listener);
    }

    public void registerOnCurrentPageSelectedListener(int position, OnCurrentPageSelectedListener listener) {
        mSelectedListeners.put(position, listener);
    }

    /** Whether the fragment is the page now shown, itself or inside the page's FragmentDelayer. */
    public boolean isCurrentTab(Fragment fragment) {
        if (mViewPager == null) {
            return false;
        }
        // Compares against what the adapter returns for the current position, so a page wrapped in
        // a FragmentDelayer matches its inner fragment too.
        Fragment current = mAdapter.getItem(mViewPager.getCurrentItem());
        return current == fragment
                || current instanceof FragmentDelayer && ((FragmentDelayer) current).getFragment() == fragment;
    }

    /** Keeps the current tab's toolbar alpha as its content scrolls: opaque once scrolled past distanceY. */
    public void recordAlpha(int distanceY, int scrollY) {
        if (mViewPager == null) {
            return;
        }
        // Example: distanceY 200 and scrollY 50 give 255*50/200 = 63.75, cut to 63; scrollY 200 or
        // more gives 255. With distanceY 0, a non-negative scrollY takes the first branch and no
        // division happens.
        int alpha = scrollY >= distanceY ? 255 : (int) (255f * scrollY / distanceY);
        // Stored per tab, so going back to a tab restores the alpha it had.
        mAdapter.setToolbarAlphas(mViewPager.getCurrentItem(), alpha);
    }
}
