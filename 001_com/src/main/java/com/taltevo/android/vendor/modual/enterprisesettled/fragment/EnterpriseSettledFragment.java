/*
 * Shows leasing content as swipeable tabs, with pages supplied by
 * EnterpriseSettledFragmentPagerAdapter. The parent passes its flags and display lists through
 * newInstance, which packs them into the arguments under fixed keys. onCreateView reads them back
 * by the same keys, hands them to the adapter and binds the tab strip to the pager.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.vendor.main.adapter.ServicePagerHelper;
import com.taltevo.android.vendor.modual.enterprisesettled.adapter.EnterpriseSettledFragmentPagerAdapter;

import java.util.ArrayList;

public class EnterpriseSettledFragment extends BaseFragment {
    private ServicePagerHelper mTabs;
    private ViewPager mViewPager;

    private EnterpriseSettledFragmentPagerAdapter mViewPagerAdapter;

    /**
     * Byte flags are stored as Serializable and must be read back with getSerializable and a Byte
     * cast. The key strings here and in onCreateView must match exactly.
     */
    public static Fragment newInstance(String actionType, Byte rentAmountFlag, Byte isLeaseIssuerFlag, Byte areaSearchFlag,
                                       ArrayList<String> displayNames, ArrayList<Integer> displayOrders,
                                       Byte consultFlag, String rentAmountUnit) {
        EnterpriseSettledFragment f = new EnterpriseSettledFragment();

        Bundle args = new Bundle();
        args.putString("rentType", actionType);
        args.putSerializable("rentAmountFlag", rentAmountFlag);
        args.putSerializable("isLeaseIssuerFlag", isLeaseIssuerFlag);
        args.putSerializable("areaSearchFlag", areaSearchFlag);
        args.putStringArrayList("displayNames", displayNames);
        args.putIntegerArrayList("displayOrders", displayOrders);
        args.putSerializable("consultFlag", consultFlag);
        args.putString("rentAmountUnit", rentAmountUnit);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_enterprisesettled, container, false);
        mTabs = (ServicePagerHelper) view.findViewById(R.id.tabs);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // Arguments are assumed present, as newInstance always sets them; a fragment created
        // another way would throw on the first read.
        Bundle bundle = getArguments();
        String actionType = bundle.getString("rentType");
        Byte rentAmountFlag = (Byte) bundle.getSerializable("rentAmountFlag");
        Byte isLeaseIssuerFlag = (Byte) bundle.getSerializable("isLeaseIssuerFlag");
        Byte areaSearchFlag = (Byte) bundle.getSerializable("areaSearchFlag");
        ArrayList<String> displayNames = bundle.getStringArrayList("displayNames");
        ArrayList<Integer> displayOrders = bundle.getIntegerArrayList("displayOrders");
        Byte consultFlag = (Byte) bundle.getSerializable("consultFlag");
        String rentAmountUnit = bundle.getString("rentAmountUnit");

        // Keeps up to two pages on each side of the current one alive, so switching between nearby
        // tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(2);
        // Uses the child fragment manager so the page fragments are nested inside this fragment
        // and share its lifecycle.
        mViewPagerAdapter = new EnterpriseSettledFragmentPagerAdapter(getContext(), getChildFragmentManager(), actionType, rentAmountFlag, isLeaseIssuerFlag, areaSearchFlag,
                displayNames, displayOrders, consultFlag, rentAmountUnit);
        mViewPager.setAdapter(mViewPagerAdapter);
        mTabs.setShouldExpand(true);
        // The tabs are bound only after the adapter is attached to the pager.
        mTabs.setViewPager(mViewPager);
        return view;
    }

}
