/*
 * Pages between two scope lists, park first and company second, each a PostScopeListFragment
 * created up front in the constructor. The outer list is read by index: element 0 feeds the park
 * page, element 1 the company page, and a missing element gives that fragment null. Both pages get
 * the same click listener and current scope id. updateList and setCurScopeId later push new data
 * or a new selection into these same fragments rather than rebuilding them.
 */
package com.taltevo.android.forum.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.taltevo.android.R;
import com.taltevo.android.forum.fragment.PostScopeListFragment;
import com.taltevo.android.forum.fragment.ScopeListFragment;
import com.taltevo.rest.ui.forum.TopicScopeDTO;

import java.util.ArrayList;
import java.util.List;

public class PostScopeListFragmentPagerAdapter extends FragmentPagerAdapter{
    private List<PostScopeListFragment> fragments;
    private List<String> items;

    public PostScopeListFragmentPagerAdapter(Context context, FragmentManager fm, List<List<TopicScopeDTO>>list,long curScopeId,ScopeListFragment.OnItemClickListener<TopicScopeDTO> itemClickListener){
        super(fm);
        fragments = new ArrayList<>();
        items = new ArrayList<>();
        // For example, an outer list with one inner list gives it to the park page and null to the
        // company page.
        List<TopicScopeDTO> parkScopes = list.size() > 0 ? list.get(0) : null;
        PostScopeListFragment parkFragment = PostScopeListFragment.newInstance(parkScopes,curScopeId);
        parkFragment.setOnItemClickListener(itemClickListener);

        List<TopicScopeDTO> companyScpes = list.size() > 1 ? list.get(1) : null;
        PostScopeListFragment companyScopeFragment = PostScopeListFragment.newInstance(companyScpes,curScopeId);
        companyScopeFragment.setOnItemClickListener(itemClickListener);

        fragments.add(parkFragment);
        fragments.add(companyScopeFragment);

        // Titles are added in the same order as the fragments, so getPageTitle(i) labels
        // getItem(i).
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

    public void updateList(List<List<TopicScopeDTO>> scopeList) {
        // A null list leaves both pages unchanged.
        if(scopeList == null)
            return;
        // The min keeps the indexes in range. A three-element list updates only the two pages, and
        // a one-element list updates the park page only, leaving the company page with its old
        // data.
        int count = Math.min(scopeList.size(),getCount());
        for(int i=0; i<count; i++) {
            fragments.get(i).updateList(scopeList.get(i));
        }
    }

    public void setCurScopeId(long curScopeId) {
        for (PostScopeListFragment fragment : fragments) {
            fragment.setCurScopeId(curScopeId);
        }
    }
}
