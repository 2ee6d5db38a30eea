/*
 * Builds the pages of a tabbed ViewPager from a list of type codes and matching tab names. The
 * constructor walks the codes once, keeping a name and creating a ListForRentsFragment or
 * ApplySettledFragment for each code that LeasePromotionOrder recognises; codes it rejects are
 * dropped along with their names. After that, both lists are only read, by position.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.taltevo.android.vendor.modual.enterprisesettled.fragment.ApplySettledFragment;
import com.taltevo.android.vendor.modual.enterprisesettled.fragment.ListForRentsFragment;
import com.taltevo.rest.techpark.expansion.LeasePromotionOrder;

import java.util.ArrayList;

public class EnterpriseSettledFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * The capacity of two only sizes the initial backing array; more pages still fit.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>(2);
    private ArrayList<String> displayNames = new ArrayList<String>(2);

    public EnterpriseSettledFragmentPagerAdapter(Context context, FragmentManager fm,
                                                 String hint, Byte namespacePlatformActiveType, Byte namespacePlatformLeaseType,
                                                 Byte namespacePlatformHireType, ArrayList<String> displayNames, ArrayList<Integer> types,
                                                 Byte namespacePlatformDetailType, String namespacePlatformDetailUrl) {
        super(fm);
        // create fragments
        int length = types.size();
        for (int i = 0; i < length; i++) {
            // Each Integer is narrowed to a byte before lookup. Unknown values map to null and get
            // no fragment and no page.
            Byte type = types.get(i).byteValue();
            LeasePromotionOrder order = LeasePromotionOrder.fromType(type.byteValue());
            if (order == null) {
                continue;
            }
            // displayNames is read with the same index i as types, so it must have at least as
            // many entries as types.
            this.displayNames.add(displayNames.get(i));

            switch (order) {
                case LEASE_PROMOTION:
                    // Appended in the order of types, together with its name in displayNames.
                    fragments.add(ListForRentsFragment.newInstance(hint, namespacePlatformActiveType, namespacePlatformLeaseType, namespacePlatformHireType, namespacePlatformDetailType, namespacePlatformDetailUrl));
                    break;
                case PARK_INTRODUCE:
                    fragments.add(ApplySettledFragment.newInstance(namespacePlatformDetailType));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment created in the constructor; FragmentPagerAdapter calls this only
        // when it holds no fragment for the position yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the kept names, and getPageTitle reads the same list by
        // position.
        return displayNames.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return displayNames.get(position);
    }
}
