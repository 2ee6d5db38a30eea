/*
 * Backs a pager over launchpad items. For each item, getItem picks either a delayed web view
 * fragment or a FragmentDelayer that wraps LaunchpadFragment. As a FragmentStatePagerAdapter it
 * can destroy pages out of view and call getItem again to rebuild them, so getItem has to depend
 * only on the item list, which the adapter holds by reference.
 */
package com.taltevo.android.vendor.modual.associationindex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.taltevo.android.base.FragmentDelayer;
import com.taltevo.android.vendor.main.fragment.LaunchpadFragment;
import com.taltevo.android.vendor.modual.associationindex.actions.FragmentActionWebView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.NavigationActionData;
import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;

import java.util.List;

/**
 * One tab per launchpad item: a web page for official and third-party items, otherwise the
 * launchpad the item navigates to. Pages are made when their tab is first shown.
 */
public class AssociationIndexAdapter extends FragmentStatePagerAdapter {
    private List<LaunchPadItemDTO> mItems;

    public AssociationIndexAdapter(FragmentManager fm, List<LaunchPadItemDTO> items) {
        super(fm);
        mItems = items;
    }

    @Override
    public Fragment getItem(int position) {
        LaunchPadItemDTO item = mItems.get(position);
        // A missing action type counts as NOTHING, which falls through to the launchpad branch.
        byte actionType = item.getActionType() == null ? ActionType.NOTHING.getCode() : item.getActionType();
        if (actionType == ActionType.OFFICIAL.getCode() || actionType == ActionType.THIRD_PART_URL.getCode()) {
            return new FragmentActionWebView(actionType, item.getActionData()).newInstance(true);
        }
        // Absent action data gives a launchpad bundle with a null layout name and a null item
        // location.
        NavigationActionData data = item.getActionData() == null ? null : GsonHelper.fromJson(item.getActionData(), NavigationActionData.class);
        return FragmentDelayer.newInstance(LaunchpadFragment.class.getName(), LaunchpadFragment.generateBundle(
                data == null ? null : data.getLayoutName(), data == null ? null : data.getItemLocation()));
    }

    @Override
    public int getCount() {
        // The page count follows the list, so after the list changes, notifyDataSetChanged has to
        // be called on this adapter.
        return mItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mItems.get(position).getItemLabel();
    }
}
