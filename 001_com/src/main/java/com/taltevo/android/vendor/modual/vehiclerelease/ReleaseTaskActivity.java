/*
 * Hosts a tabbed pager whose pages come from ReleaseTaskPagerAdapter, with ServicePagerHelper
 * bound to the ViewPager as its tab strip. actionActivity starts the screen with no extras, so
 * parseArguments has nothing to read. initView must run after setContentView, since it looks up
 * both views in that layout.
 */
package com.taltevo.android.vendor.modual.vehiclerelease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.main.adapter.ServicePagerHelper;
import com.taltevo.android.vendor.modual.vehiclerelease.adapter.ReleaseTaskPagerAdapter;

public class ReleaseTaskActivity extends BaseFragmentActivity {
    private static final String TAG = ReleaseTaskActivity.class.getName();

    private ServicePagerHelper mTabs;
    private ViewPager mViewPager;
    private ReleaseTaskPagerAdapter mViewPagerAdapter;

    public ReleaseTaskActivity() {
        // blank
    }

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, ReleaseTaskActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_task);
        setTitle("我的任务");
        parseArguments();
        initView();
    }

    private void initView() {
        mTabs = (ServicePagerHelper) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // Keeps up to two pages on each side of the current one alive, so moving between nearby
        // tabs does not recreate their fragments.
        mViewPager.setOffscreenPageLimit(2);
        // Built on the activity's support fragment manager, so the page fragments belong to this
        // activity.
        mViewPagerAdapter = new ReleaseTaskPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        mTabs.setShouldExpand(true);
        // The tab strip is bound only after the pager has its adapter.
        mTabs.setViewPager(mViewPager);
    }

    /**
     * Left empty because the launcher passes no extras.
     */
    private void parseArguments() {
    }
}
