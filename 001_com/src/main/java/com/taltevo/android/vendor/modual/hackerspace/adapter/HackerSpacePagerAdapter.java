/*
 * Pager adapter for three tabs, all built once in the constructor: settled info for the type, the
 * activity hall for the tag and category, and the forum by id. Titles and fragments are matched by
 * index.
 */
package com.taltevo.android.vendor.modual.hackerspace.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.taltevo.android.forum.fragment.ForumFragment;
import com.taltevo.android.vendor.modual.communicationhall.CommunicationHallFragment;
import com.taltevo.android.vendor.modual.hackerspace.HackerSettledInfoFragment;

/**
 * The maker zone's tabs: the space's settling information (yellow page of the type), its
 * activities (tag and category) and its forum.
 */
public class HackerSpacePagerAdapter extends FragmentPagerAdapter {

    /**
     * Matched by position to the fragments array, so both arrays must keep the same order and
     * length.
     */
    private static final String[] TITLES = {"入驻信息", "活动", "论坛"};

    /**
     * Built up front. FragmentPagerAdapter calls getItem only for a position it holds no fragment
     * for, so a fragment the manager has restored is used in place of these.
     */
    private final Fragment[] fragments;

    public HackerSpacePagerAdapter(FragmentManager fm, byte type, long forumId, String tag, long categoryId) {
        super(fm);
        fragments = new Fragment[]{HackerSettledInfoFragment.newInstance(type),
                CommunicationHallFragment.newInstance(tag, categoryId), ForumFragment.newInstance(forumId)};
    }

    @Override
    public Fragment getItem(int position) {
        // Positions run from 0 to getCount() - 1; any other index throws
        // ArrayIndexOutOfBoundsException.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
