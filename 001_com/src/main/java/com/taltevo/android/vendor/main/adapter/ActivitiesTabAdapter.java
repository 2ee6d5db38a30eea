/*
 * Feeds a pager one ActivitiesFragment per category, all sharing the same action data.
 */
package com.taltevo.android.vendor.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.taltevo.android.vendor.main.fragment.ActivitiesFragment;
import com.taltevo.rest.activity.ActivityCategoryDTO;
import com.taltevo.rest.common.ActivityActionData;

import java.util.List;

/**
 * One activity list per activity category, titled by the category.
 */
public class ActivitiesTabAdapter extends FragmentStatePagerAdapter {
    private ActivityActionData mActivityActionData;
    private List<ActivityCategoryDTO> mCategories;

    public ActivitiesTabAdapter(FragmentManager fm, ActivityActionData activityActionData, List<ActivityCategoryDTO> categories) {
        super(fm);
        mActivityActionData = activityActionData;
        mCategories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter calls this whenever it needs a fragment for a page, so each
        // call builds a fresh one.
        return ActivitiesFragment.newInstance(mActivityActionData, mCategories.get(position));
    }

    @Override
    public int getCount() {
        // The pager count and titles are read straight from the category list, so that list must
        // not change unless the pager is notified.
        return mCategories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tab title is the category's name, so a category with a null name gets an empty tab
        // label.
        return mCategories.get(position).getName();
    }
}
