/*
 * Builds the two tab pages of vehicle release tasks. Each page is a TaskFragment limited to the
 * parking clearance module and to one flow case search type.
 */
package com.taltevo.android.vendor.modual.vehiclerelease.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.taltevo.android.vendor.modual.workflow.fragment.TaskFragment;
import com.taltevo.rest.flow.FlowCaseSearchType;
import com.taltevo.rest.parking.clearance.ParkingClearanceConst;

/**
 * Two pages of vehicle release tasks: those to handle and those handled.
 */
public class ReleaseTaskPagerAdapter extends FragmentPagerAdapter {
    /**
     * TITLES and SEARCH_TYPES are paired by index, and getCount uses TITLES, so both arrays must
     * stay the same length.
     */
    private static final String[] TITLES = {"待处理", "已处理"};
    private static final byte[] SEARCH_TYPES = {FlowCaseSearchType.TODO_LIST.getCode(), FlowCaseSearchType.DONE_LIST.getCode()};

    public ReleaseTaskPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putByte("searchType", SEARCH_TYPES[position]);
        // The argument keys and the caseStatus of -1 are the same ones MyTaskApplyActivity uses
        // for its default TaskFragment, with the clearance module id added.
        bundle.putByte("caseStatus", (byte) -1);
        bundle.putLong("moduleId", ParkingClearanceConst.MODULE_ID);
        return TaskFragment.newInstance(bundle);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
