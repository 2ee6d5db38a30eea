/*
 * Builds a two-tab pager, with the post tab at index 0 and the activity tab at index 1. Both
 * fragments and both titles are created up front in the constructor and held in SparseArrays keyed
 * by tab index, so getItem, getCount and getPageTitle only look them up. The activity fragment is
 * created through FragmentDelayer from a class name and argument bundle.
 */
package com.taltevo.android.modual.mine.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentDelayer;
import com.taltevo.android.forum.fragment.PostShotsFragment;
import com.taltevo.android.modual.mine.fragment.MyActivitiesFragment;

public class PostAndActivityOfMineFragmentPagerAdapter extends FragmentPagerAdapter {
    private static final int FRAGMENT_TOPIC = 0;
    private static final int FRAGMENT_ACTIVITY = 1;

    private SparseArray<Fragment> fragments;
    private SparseArray<String> items;

    public PostAndActivityOfMineFragmentPagerAdapter (Context context,
                                                      FragmentManager fm,
                                                      int page) {

        super(fm);
        fragments = new SparseArray<>();
        Bundle bundle = new Bundle();

        // Only page 2 selects mode 1 for both tabs: action_type 1 in the bundle and
        // PostShotsFragment.newInstance(1). Any other page value, including 0 or negative ones,
        // uses 2 for both. Either branch fills slot 0, so getCount is always 2.
        switch (page){
            case 2:
                bundle.putInt("action_type", 1);
                fragments.append(FRAGMENT_TOPIC, PostShotsFragment.newInstance(1));
                break;
            default:
                bundle.putInt("action_type", 2);
                fragments.append(FRAGMENT_TOPIC, PostShotsFragment.newInstance(2));
                break;
        }
        // The bundle filled by the switch is passed to MyActivitiesFragment by class name through
        // FragmentDelayer, not by a direct constructor call.
        fragments.append(FRAGMENT_ACTIVITY, FragmentDelayer.newInstance(MyActivitiesFragment.class.getName(), bundle));
        items = new SparseArray<>();
        items.append(FRAGMENT_TOPIC, context.getString(R.string.forum_post_general));
        items.append(FRAGMENT_ACTIVITY, context.getString(R.string.forum_post_activity));
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return items.get(position);
    }
}
