/*
 * Shows two TaskFragment pages, to-do and done, in a ViewPager linked to a TabLayout. onCreateView
 * inflates the layout and then builds the pages. The views must be looked up before the adapter is
 * attached to them. getSearchType and onRefresh both read the pager adapter made in initData, so
 * they assume onCreateView has already run, because before that the adapter field is null.
 */
package com.taltevo.android.vendor.modual.workflow.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.vendor.modual.workflow.adapter.MyTaskFragmentPagerAdapter;
import com.taltevo.rest.flow.FlowCaseSearchType;

public class MyTaskFragment extends BaseFragment {
    private static final String TAG = "MyTaskFragment";

    private View mRoot;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private Fragment mFragmentTodo;
    private Fragment mFragmentDone;
    private MyTaskFragmentPagerAdapter mMyTaskFragmentPagerAdapter;

    public MyTaskFragment() {
    }

    public static MyTaskFragment newInstance() {
        return new MyTaskFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so layout params from the container are not
        // applied to the root view.
        mRoot = inflater.inflate(R.layout.activity_my_task, null);
        init();
        return mRoot;
    }

    private void init() {
        initView();
        initData();
    }

    private void initView() {
        mTabLayout = (TabLayout) mRoot.findViewById(R.id.layout_tab);
        mViewPager = (ViewPager) mRoot.findViewById(R.id.view_pager);
    }

    private void initData() {
        // Both pages pass (byte) -1 as the second argument and differ only in the list-type code
        // they search.
        mFragmentTodo = TaskFragment.newInstance(FlowCaseSearchType.TODO_LIST.getCode(), (byte) -1);
        mFragmentDone = TaskFragment.newInstance(FlowCaseSearchType.DONE_LIST.getCode(), (byte) -1);
        // The adapter is built on this fragment's child manager, not on the activity's fragment
        // manager.
        mMyTaskFragmentPagerAdapter = new MyTaskFragmentPagerAdapter(getChildFragmentManager());
        mMyTaskFragmentPagerAdapter.addFragment(getString(R.string.my_task_todo), mFragmentTodo);
        mMyTaskFragmentPagerAdapter.addFragment(getString(R.string.my_task_done), mFragmentDone);
        // The adapter is attached before setupWithViewPager so the tab layout can build its tabs
        // from the adapter's pages.
        mViewPager.setAdapter(mMyTaskFragmentPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * 获取当前页面的搜索类型
     */
    public byte getSearchType() {
        byte searchType;
        Fragment fragment = mMyTaskFragmentPagerAdapter.getItem(mViewPager.getCurrentItem());
        // Any page that is not a TaskFragment gives -1.
        if (fragment instanceof TaskFragment) {
            searchType = ((TaskFragment) fragment).getSearchType();
        } else {
            searchType = -1;
        }
        return searchType;
    }

    public void onRefresh() {
        // Refreshes every TaskFragment page the adapter holds, not only the visible one, so both
        // lists reload together.
        int count = mMyTaskFragmentPagerAdapter.getCount();
        int i = 0;
        while (i < count) {
            Fragment fragment = mMyTaskFragmentPagerAdapter.getItem(i);
            if (fragment instanceof TaskFragment) {
                ((TaskFragment) fragment).onRefresh();
            }
            i++;
        }
    }
}
