/*
 * Shows the user's tasks as four status tabs for one community. The community id comes from the
 * launch arguments, where null becomes 0. It is read when the view is created and passed to the
 * pager adapter, whose pages live in this fragment's child fragment manager.
 */
package com.taltevo.android.vendor.modual.taskmanage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.vendor.main.adapter.ServicePagerHelper;
import com.taltevo.android.vendor.modual.taskmanage.adapter.TaskManageFragmentPagerAdapter;
import com.taltevo.rest.ui.privilege.EntrancePrivilege;

public class MyTaskFragment extends BaseFragment {

    private static final String KEY_COMMUNITY_ID = "community_id";

    private ServicePagerHelper mTabs;
    private ViewPager mViewPager;
    private TaskManageFragmentPagerAdapter mPagerAdapter;
    private long communityId = 0;

    public MyTaskFragment() {
        super();
    }

    public static void actionActivity(Context context, Long communityId) {
        Bundle args = new Bundle();
        // A null community id is stored as 0, the same default that parseArgument uses.
        args.putLong(KEY_COMMUNITY_ID, communityId == null ? 0 : communityId);

        FragmentLaunch.launch(context, MyTaskFragment.class.getName(), args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_manage, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initViews, because the adapter constructor takes communityId at creation
        // time.
        parseArgument();
        initViews(view);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

    }

    private void parseArgument() {
        Bundle args = getArguments();
        // getArguments() is used without a null check, so the fragment needs an arguments bundle,
        // as actionActivity supplies.
        communityId = args.getLong(KEY_COMMUNITY_ID, 0);
    }

    private void initViews(View view){
        setTitle(R.string.task_manage_mytask);

        mTabs = (ServicePagerHelper)view.findViewById(R.id.tabs);
        mViewPager = (ViewPager)view.findViewById(R.id.view_pager);

        // Manage type 2 and TASK_ALL_LIST are passed to every task list; pages live in this
        // fragment's child fragment manager.
        mPagerAdapter = new TaskManageFragmentPagerAdapter(getActivity(), getChildFragmentManager(), 2, communityId, EntrancePrivilege.TASK_ALL_LIST);
        // The offscreen limit equals the page count (4), so every tab page stays alive once it is
        // created instead of being rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
        mViewPager.setAdapter(mPagerAdapter);

        // The tabs stretch to share the strip's full width.
        mTabs.setShouldExpand(true);

        // Linked after setAdapter so the pager already holds its pages when the tabs attach.
        mTabs.setViewPager(mViewPager);
    }
}
