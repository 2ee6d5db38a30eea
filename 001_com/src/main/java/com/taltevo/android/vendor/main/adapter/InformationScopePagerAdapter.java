/*
 * Holds a fixed two-page pager of scope lists, with the first page for park-group filters and the
 * second for company-group filters. Both pages share one click listener and start with the same
 * current scope id. Later data and selection changes are pushed into the existing fragments
 * instead of creating new ones.
 */
package com.taltevo.android.vendor.main.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.taltevo.android.R;
import com.taltevo.android.forum.fragment.ScopeListFragment;
import com.taltevo.android.vendor.main.fragment.InformationScopeListFragment;
import com.taltevo.rest.ui.forum.TopicFilterDTO;

import java.util.ArrayList;
import java.util.List;

public class InformationScopePagerAdapter extends FragmentPagerAdapter {

    private List<InformationScopeListFragment> fragments;
    private List<String> items;

    public InformationScopePagerAdapter(Context context, FragmentManager fm, List<List<TopicFilterDTO>> scopeList,
                                        long currentScopeId, ScopeListFragment.OnItemClickListener<TopicFilterDTO> listener) {
        super(fm);
        fragments = new ArrayList<>();
        items = new ArrayList<>();

        // The first inner list feeds the park page. When scopeList is empty, the fragment is
        // created with null data. scopeList itself must not be null.
        List<TopicFilterDTO> parkData = null;
        if (scopeList.size() > 0) {
            parkData = scopeList.get(0);
        }
        InformationScopeListFragment parkFragment = InformationScopeListFragment.newInstance(parkData, currentScopeId);
        parkFragment.setOnItemClickListener(listener);

        // The company page gets data only when scopeList has at least two entries; entries past
        // the second are ignored.
        List<TopicFilterDTO> companyData = null;
        if (scopeList.size() > 1) {
            companyData = scopeList.get(1);
        }
        InformationScopeListFragment companyFragment = InformationScopeListFragment.newInstance(companyData, currentScopeId);
        companyFragment.setOnItemClickListener(listener);

        // Fragments and titles are added in the same order, so page i uses title i.
        fragments.add(parkFragment);
        fragments.add(companyFragment);
        items.add(context.getString(R.string.park_group));
        items.add(context.getString(R.string.company_group));
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position);
    }

    public void updateList(List<List<TopicFilterDTO>> list) {
        if (list != null) {
            // The loop is bounded by the smaller size. For example, a one-entry list refreshes
            // only the park page, while a three-entry list refreshes both pages and drops the
            // third entry. A null list leaves both pages unchanged.
            for (int i = 0, size = Math.min(list.size(), getCount()); i < size; i++) {
                fragments.get(i).updateList(list.get(i));
            }
        }
    }

    public void setCurScopeId(long curScopeId) {
        // The same scope id is applied to both pages so the selection stays consistent across
        // tabs.
        for (InformationScopeListFragment fragment : fragments) {
            fragment.setCurScopeId(curScopeId);
        }
    }
}
