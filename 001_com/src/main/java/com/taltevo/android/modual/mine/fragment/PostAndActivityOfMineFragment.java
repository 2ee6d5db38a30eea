/*
 * Shows one of two pages of the user's content, posts or favourites, picked by a page number held
 * in the fragment arguments. The title and the pager adapter both follow that number. The
 * TabLayout takes its tabs from the pager.
 */
package com.taltevo.android.modual.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.mine.adapter.PostAndActivityOfMineFragmentPagerAdapter;

/**
 * My posts (page 1) or my favourites (page 2): a posts tab and an activities tab.
 */
public class PostAndActivityOfMineFragment extends BaseFragment {

    private static final String KEY_PAGE = "key_page";

    /**
     * Opens this fragment through FragmentLaunch with page in the arguments bundle. A page of 2
     * means favourites, and any other value means posts.
     */
    public static void actionActivity(Context context, int page) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PAGE, page);
        FragmentLaunch.launch(context, PostAndActivityOfMineFragment.class.getName(), bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments or a missing key fall back to page 1. Any value other than 2 gets the
        // posts title.
        int page = getArguments() == null ? 1 : getArguments().getInt(KEY_PAGE, 1);
        setTitle(page == 2 ? R.string.mine_favorite : R.string.mine_post);
        View view = inflater.inflate(R.layout.fragment_post_and_activity_of_mine, container, false);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // The child fragment manager is used because the pager's pages live inside this fragment.
        viewPager.setAdapter(new PostAndActivityOfMineFragmentPagerAdapter(getContext(), getChildFragmentManager(), page));
        ((TabLayout) view.findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
        return view;
    }
}
