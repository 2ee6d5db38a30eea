/*
 * Builds a three-page pager of bill lists for one resource type: valid, finished and cancelled
 * bills. Each page is an OrderRecordFragment made with that status's code and the resource type
 * id.
 */
package com.taltevo.android.vendor.modual.resourcereservation.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.taltevo.android.vendor.modual.resourcereservation.fragment.OrderRecordFragment;
import com.taltevo.rest.rentalv2.BillQueryStatus;

/**
 * One page of the user's bills of one resource type per bill status.
 */
public class ReservationRecordAdapter extends FragmentPagerAdapter {
    /**
     * STATUSES and TITLES are matched by index, so each page's title must sit at the same position
     * as its status. The page count comes from STATUSES.
     */
    private static final BillQueryStatus[] STATUSES = {BillQueryStatus.VALID, BillQueryStatus.FINISH, BillQueryStatus.CANCEL};
    private static final String[] TITLES = {"有效订单", "已完成", "已取消"};
    private final Long mResourceTypeId;

    public ReservationRecordAdapter(FragmentManager fm, Long resourceTypeId) {
        super(fm);
        mResourceTypeId = resourceTypeId;
    }

    @Override
    public Fragment getItem(int position) {
        return OrderRecordFragment.newInstance(STATUSES[position].getCode(), mResourceTypeId);
    }

    @Override
    public int getCount() {
        return STATUSES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
