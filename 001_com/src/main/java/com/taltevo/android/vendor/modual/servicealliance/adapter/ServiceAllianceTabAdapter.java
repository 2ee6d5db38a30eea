/*
 * A FragmentPagerAdapter that gives each category in the list its own page, tabbed by the category
 * name. Each page is a ServiceAllianceTabChildFragment made from a Bundle with the category id,
 * the parent id, the adapter-wide type and, when it is set, the display mode.
 */
package com.taltevo.android.vendor.modual.servicealliance.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceTabChildFragment;
import com.taltevo.rest.yellowPage.ServiceAllianceCategoryDTO;

import java.util.List;

/**
 * One page of enterprises per category, titled by the category's name.
 */
public class ServiceAllianceTabAdapter extends FragmentPagerAdapter {
    private final List<ServiceAllianceCategoryDTO> mCategories;
    /**
     * One type shared by every page and passed to each fragment under KEY_TYPE.
     */
    private final long mType;

    public ServiceAllianceTabAdapter(FragmentManager fm, List<ServiceAllianceCategoryDTO> categories, long type) {
        super(fm);
        mCategories = categories;
        mType = type;
    }

    @Override
    public Fragment getItem(int position) {
        ServiceAllianceCategoryDTO category = mCategories.get(position);
        Bundle bundle = new Bundle();
        bundle.putLong(ServiceAllianceTabChildFragment.KEY_CATEGORY_ID, category.getId());
        bundle.putLong(ServiceAllianceTabChildFragment.KEY_PARENT_ID, category.getParentId());
        bundle.putLong(ServiceAllianceTabChildFragment.KEY_TYPE, mType);
        // The display mode is added only when it is set, so the fragment finds the key missing
        // rather than a default value.
        if (category.getDisplayMode() != null) {
            bundle.putByte(ServiceAllianceTabChildFragment.KEY_DISPLAY_MODE, category.getDisplayMode());
        }
        return ServiceAllianceTabChildFragment.newInstance(bundle);
    }

    @Override
    public int getCount() {
        // A null category list gives zero pages, so getItem and getPageTitle are not asked for any
        // position.
        return mCategories == null ? 0 : mCategories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCategories.get(position).getName();
    }
}
