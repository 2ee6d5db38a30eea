/*
 * Builds the pages of a tab pager for one building: an enterprise page when the building has
 * organizations and then a shop page when it has shops, each with a fixed title. Each list is
 * serialized to JSON and handed, with the building's id and name, to the matching fragment
 * factory. The pager then reads pages and titles by index from two parallel lists.
 */
package com.taltevo.android.vendor.modual.communitymap.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.taltevo.android.vendor.modual.communitymap.fragment.EnterpriseFragment;
import com.taltevo.android.vendor.modual.communitymap.fragment.ShopFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.community_map.CommunityMapBuildingDetailDTO;

import java.util.ArrayList;

import org.apache.commons.collections4.CollectionUtils;

public class TabAdapter extends FragmentPagerAdapter {

    /**
     * Filled in step with mTitles, so index i of both lists describes the same tab.
     */
    private ArrayList<Fragment> mFragments;
    private ArrayList<String> mTitles;

    private ShopFragment mMerchantFragment;
    private EnterpriseFragment mEnterpriseFragment;

    /**
     * buildingDetailDTO must be non-null, since it is dereferenced without a check.
     */
    public TabAdapter(FragmentManager fm, CommunityMapBuildingDetailDTO buildingDetailDTO) {
        super(fm);

        // Capacity two, because at most two tabs can be added.
        mFragments = new ArrayList<>(2);
        mTitles = new ArrayList<>(2);

        if (CollectionUtils.isNotEmpty(buildingDetailDTO.getOrganizations())) {
            String json = GsonHelper.toJson(buildingDetailDTO.getOrganizations());
            mEnterpriseFragment = EnterpriseFragment.newInstance(buildingDetailDTO.getId(), buildingDetailDTO.getName(), json);
            mFragments.add(mEnterpriseFragment);
            mTitles.add("入驻企业");
        }

        // If the building has shops but no organizations, the shop page takes position 0, so a
        // tab's position depends on which lists are present.
        if (CollectionUtils.isNotEmpty(buildingDetailDTO.getShops())) {
            String json = GsonHelper.toJson(buildingDetailDTO.getShops());
            mMerchantFragment = ShopFragment.newInstance(buildingDetailDTO.getId(), buildingDetailDTO.getName(), json);
            mFragments.add(mMerchantFragment);
            mTitles.add("入驻商户");
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // Equal to the fragment count because both lists grow together; this is 0 when the
        // building has neither organizations nor shops.
        return mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
