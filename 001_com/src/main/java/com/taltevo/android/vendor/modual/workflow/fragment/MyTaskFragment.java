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

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Hosts two TaskFragment pages, to-do then done, under a tab strip. getSearchType and onRefresh
 * read the adapter field, so they may only be called after onCreateView has run; before that the
 * field is null.
 */
public class MyTaskFragment extends BaseFragment {
    private static transient boolean[] $jacocoData = null;
    private static final String TAG = "MyTaskFragment";

    private View mRoot;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private Fragment mFragmentTodo;
    private Fragment mFragmentDone;
    private MyTaskFragmentPagerAdapter mMyTaskFragmentPagerAdapter;

    public MyTaskFragment() {$jacocoInit()[0] = true;
    }

    public static MyTaskFragment newInstance() {
        boolean[] $jacocoInit = $jacocoInit();
        MyTaskFragment fragment = new MyTaskFragment();
        $jacocoInit[1] = true;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean[] $jacocoInit = $jacocoInit();
        // With a null parent, layout parameters declared on the layout's root are not applied.
        mRoot = inflater.inflate(R.layout.activity_my_task, null);
        $jacocoInit[2] = true;
        init();
        View view = mRoot;
        $jacocoInit[3] = true;
        return view;
    }

    /**
     * initView must run first, since initData hands the adapter to mViewPager and mTabLayout and
     * would hit null fields otherwise.
     */
    private void init() {
        boolean[] $jacocoInit = $jacocoInit();
        initView();
        $jacocoInit[4] = true;
        initData();
        $jacocoInit[5] = true;
    }

    private void initView() {
        boolean[] $jacocoInit = $jacocoInit();
        mTabLayout = (TabLayout) mRoot.findViewById(R.id.layout_tab);
        $jacocoInit[6] = true;
        mViewPager = (ViewPager) mRoot.findViewById(R.id.view_pager);
        $jacocoInit[7] = true;
    }

    private void initData() {
        boolean[] $jacocoInit = $jacocoInit();
        mFragmentTodo = TaskFragment.newInstance(FlowCaseSearchType.TODO_LIST.getCode(), (byte) -1);
        $jacocoInit[8] = true;
        mFragmentDone = TaskFragment.newInstance(FlowCaseSearchType.DONE_LIST.getCode(), (byte) -1);
        $jacocoInit[9] = true;
        // The adapter is built on this fragment's child manager, not on the activity's fragment
        // manager.
        mMyTaskFragmentPagerAdapter = new MyTaskFragmentPagerAdapter(getChildFragmentManager());
        $jacocoInit[10] = true;
        // Pages are added in tab order, so position 0 is to-do and position 1 is done.
        mMyTaskFragmentPagerAdapter.addFragment(getString(R.string.my_task_todo), mFragmentTodo);
        $jacocoInit[11] = true;
        mMyTaskFragmentPagerAdapter.addFragment(getString(R.string.my_task_done), mFragmentDone);
        $jacocoInit[12] = true;
        mViewPager.setAdapter(mMyTaskFragmentPagerAdapter);
        $jacocoInit[13] = true;
        // Tabs are created from the adapter, so this call must follow setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
        $jacocoInit[14] = true;
    }

    /**
     * 获取当前页面的搜索类型
     */
    public byte getSearchType() {
        byte searchType;
        boolean[] $jacocoInit = $jacocoInit();
        Fragment fragment = mMyTaskFragmentPagerAdapter.getItem(mViewPager.getCurrentItem());
        // The search type falls back to -1 when the current page is not a TaskFragment.
        if (fragment instanceof TaskFragment) {
            $jacocoInit[15] = true;
            searchType = ((TaskFragment) fragment).getSearchType();
            $jacocoInit[16] = true;
        } else {
            searchType = -1;
            $jacocoInit[17] = true;
        }
        return searchType;
    }

    /**
     * Refreshes every page, not only the visible one. Pages that are not a TaskFragment are
     * skipped.
     */
    public void onRefresh() {
        boolean[] $jacocoInit = $jacocoInit();
        int count = mMyTaskFragmentPagerAdapter.getCount();
        $jacocoInit[18] = true;
        int i = 0;
        while (i < count) {
            $jacocoInit[19] = true;
            Fragment fragment = mMyTaskFragmentPagerAdapter.getItem(i);
            if (!(fragment instanceof TaskFragment)) {
                $jacocoInit[20] = true;
            } else {
                $jacocoInit[21] = true;
                ((TaskFragment) fragment).onRefresh();
                $jacocoInit[22] = true;
            }
            i++;
            $jacocoInit[23] = true;
        }
        $jacocoInit[24] = true;
    }

    private static /* synthetic */ boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr != null) {
            return zArr;
        }
        boolean[] probes = Offline.getProbes(6774418836378627981L, "com/taltevo/android/vendor/modual/workflow/fragment/MyTaskFragment", 25);
        $jacocoData = probes;
        return probes;
    }
}
