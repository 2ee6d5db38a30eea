/*
 * Shows one community's repair tasks on two swipeable tabs: tasks still to handle and tasks
 * already handled. Callers open it through actionActivity, which puts the community name and id
 * into the intent. onCreate reads them back, titles the screen with the name and builds each tab's
 * fragment when the pager asks for it. Only the first tab's fragment is given the id directly. The
 * tab strip takes its labels from the pager adapter, so TITLES sets both how many tabs there are
 * and what they say.
 */
package com.taltevo.android.plugin.propertyrepair;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.plugin.propertyrepair.fragment.DoneFragment;
import com.taltevo.android.plugin.propertyrepair.fragment.TodoFragment;

/**
 * The tasks of one community for property staff: to do and done.
 */
public class TaskManageActivity extends BaseFragmentActivity {
    private static final String INTENT_COMMUNITY_ID = "community_id";
    private static final String INTENT_COMMUNITY_NAME = "community_name";
    /**
     * Index 0 is the to-do tab and index 1 the done tab; getItem relies on this order.
     */
    private static final String[] TITLES = {"待处理", "已处理"};

    /** The context must be an Activity, for the transition. */
    public static void actionActivity(Context context, String communityName, long communityId) {
        Intent intent = new Intent(context, TaskManageActivity.class);
        intent.putExtra(INTENT_COMMUNITY_NAME, communityName);
        intent.putExtra(INTENT_COMMUNITY_ID, communityId);
        // The transition is overridden right after startActivity so that the open animation
        // applies to this launch.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_manage);
        String name = getIntent().getStringExtra(INTENT_COMMUNITY_NAME);
        // Without a name extra the title falls back to a fixed label.
        setTitle(name == null ? "任务管理" : name);
        // A missing id reads as 0, and that 0 is still handed to the to-do fragment.
        final long communityId = getIntent().getLongExtra(INTENT_COMMUNITY_ID, 0);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 yields the done fragment; getCount keeps positions to
                // 0 and 1.
                if (position == 0) {
                    TodoFragment fragment = TodoFragment.newInstance();
                    fragment.setOwnerId(communityId);
                    return fragment;
                }
                // DoneFragment reads the community from this screen's intent.
                return DoneFragment.newInstance();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(pager);
    }
}
