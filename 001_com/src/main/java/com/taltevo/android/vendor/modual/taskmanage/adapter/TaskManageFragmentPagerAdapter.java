/*
 * Supplies four task-list pages, one for each organization task status (unprocessed, processing,
 * processed, other), each with a localized tab title. Both sparse arrays are filled once in the
 * constructor and share the keys 0 to 3, so one position indexes the page and its title. getCount
 * therefore always reports four.
 */
package com.taltevo.android.vendor.modual.taskmanage.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.taskmanage.fragment.TaskListFragment;
import com.taltevo.rest.organization.OrganizationTaskStatus;
import com.taltevo.rest.ui.privilege.EntrancePrivilege;

public class TaskManageFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Page positions. Each constant is the key in both fragments and items, so the order here is
     * the tab order.
     */
    private static final int FRAGMENT_TASK_PENDING = 0;
    private static final int FRAGMENT_TASK_PROCESSING = FRAGMENT_TASK_PENDING + 1;
    private static final int FRAGMENT_TASK_COMPLETE = FRAGMENT_TASK_PENDING + 2;
    private static final int FRAGMENT_TASK_CLOSED = FRAGMENT_TASK_PENDING + 3;

    /**
     * Pages are built up front, and getItem hands back these same instances instead of creating
     * new ones.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();
    private SparseArray<String> items = new SparseArray<>();
    private long mCommunityId;
    private int mManageType;
    private EntrancePrivilege mEntrancePrivilege;

    public TaskManageFragmentPagerAdapter(Context context, FragmentManager fm, int manageType, long mCommunityId, EntrancePrivilege entrancePrivilege) {
        super(fm);
        // These fields must be assigned before the newInstance calls below, because newInstance
        // reads them; moving the calls earlier would pass 0 and a null privilege.
        this.mCommunityId = mCommunityId;
        this.mManageType = manageType;
        mEntrancePrivilege = entrancePrivilege;
        fragments.append(FRAGMENT_TASK_PENDING, newInstance(OrganizationTaskStatus.UNPROCESSED.getCode()));
        fragments.append(FRAGMENT_TASK_PROCESSING, newInstance(OrganizationTaskStatus.PROCESSING.getCode()));
        fragments.append(FRAGMENT_TASK_COMPLETE, newInstance(OrganizationTaskStatus.PROCESSED.getCode()));
        fragments.append(FRAGMENT_TASK_CLOSED, newInstance(OrganizationTaskStatus.OTHER.getCode()));
        items.append(FRAGMENT_TASK_PENDING, context.getString(R.string.task_manage_status_pending));
        items.append(FRAGMENT_TASK_PROCESSING, context.getString(R.string.task_manage_status_processing));
        items.append(FRAGMENT_TASK_COMPLETE, context.getString(R.string.task_manage_status_complete));
        items.append(FRAGMENT_TASK_CLOSED, context.getString(R.string.task_manage_status_closed));
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored page, and any position outside 0 to 3 gives null.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.items.get(position);
    }

    /**
     * Passes the privilege's code, or an empty string when no privilege was given, along with the
     * community id and manage type.
     */
    public TaskListFragment newInstance(byte status) {
        return TaskListFragment.newInstance(status, mCommunityId, mManageType, mEntrancePrivilege == null ? "" : mEntrancePrivilege.getCode());
    }

}
