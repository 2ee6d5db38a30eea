/*
 * Gives a ViewPager one HotlinesFragment for each hotline subject, in list order, with the
 * subject's title as the page title.
 */
package com.taltevo.android.modual.hotlines.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.taltevo.android.modual.hotlines.fragment.HotlinesFragment;
import com.taltevo.rest.servicehotline.HotlineSubject;

import java.util.List;

/**
 * One page of hotlines per subject, titled by the subject.
 */
public class HotlinesViewpagerAdapter extends FragmentStatePagerAdapter {
    private List<HotlineSubject> mSubjects;

    public HotlinesViewpagerAdapter(FragmentManager fm, List<HotlineSubject> subjects) {
        super(fm);
        mSubjects = subjects;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built from the subject whenever the pager asks for one, because
        // FragmentStatePagerAdapter may destroy off-screen pages and ask for them again.
        return HotlinesFragment.buildFragement(mSubjects.get(position));
    }

    @Override
    public int getCount() {
        return mSubjects.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mSubjects.get(position).getTitle();
    }
}
