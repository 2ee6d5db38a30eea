/*
 * Lets the user pick one topic-filter scope out of several groups, showing one group per ViewPager
 * page under tabs. buildIntent packs the groups as a JSON string plus the currently selected id.
 * parseArguments turns that string back into a list of lists, and initViews builds the pager from
 * it. The pager opens on the first group that contains the current id. Tapping an item posts a
 * TopicFilterItemClickEvent with that item, updates the adapter and finishes the host activity.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.forum.fragment.ScopeListFragment;
import com.taltevo.android.vendor.main.TopicFilterItemClickEvent;
import com.taltevo.android.vendor.main.adapter.InformationScopePagerAdapter;
import com.taltevo.android.vendor.main.adapter.ServicePagerHelper;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.ui.forum.TopicFilterDTO;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class InformationScopeChooseFragment extends BaseFragment {
    public static final String KEY_SCOPE_LIST = "KEY_SCOPE_LIST";
    public static final String KEY_CUR_SCOPE = "KEY_CUR_SCOPE";
    private ViewPager viewPager;
    private ServicePagerHelper tabs;
    private InformationScopePagerAdapter adapter;
    /**
     * Outer index is the page or tab; each inner list holds the scope items shown on that page.
     */
    private List<List<TopicFilterDTO>> list = new ArrayList<>();
    private long scopeItemId;

    public InformationScopeChooseFragment() {
    }

    /**
     * The extras use the same keys that parseArguments reads back from the fragment's arguments.
     * The list argument is expected to be JSON for a list of TopicFilterDTO lists.
     */
    public static Intent buildIntent(Context context, long scopeId, String list){
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", InformationScopeChooseFragment.class.getName());
        intent.putExtra(KEY_SCOPE_LIST, list);
        intent.putExtra(KEY_CUR_SCOPE, scopeId);
        return intent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_visible_scope_chosen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initViews, because the adapter and the initial page are built from list
        // and scopeItemId.
        this.parseArguments();
        this.initViews();
    }


    private void parseArguments() {
        Bundle bundle = getArguments();
        if(bundle == null) {
            return;
        }
        String listJson = bundle.getString(KEY_SCOPE_LIST);
        // A missing or empty JSON string, or one that parses to an empty list, leaves list empty.
        // The pager then has no pages and findGroupById returns 0.
        if(!TextUtils.isEmpty(listJson)) {
            List<List<TopicFilterDTO>> list = (List<List<TopicFilterDTO>>) GsonHelper.fromJson(listJson, new TypeToken<ArrayList<ArrayList<TopicFilterDTO>>>() {
            }.getType());
            if(CollectionUtils.isNotEmpty(list)) {
                this.list.addAll(list);
            }
        }
        // A missing KEY_CUR_SCOPE reads as 0.
        this.scopeItemId = bundle.getLong(KEY_CUR_SCOPE);
    }

    private void initViews() {
        setTitle("选择范围");
        tabs = (ServicePagerHelper) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        adapter = new InformationScopePagerAdapter(getContext(), getChildFragmentManager(), this.list, this.scopeItemId, new ScopeListFragment.OnItemClickListener<TopicFilterDTO>() {
            @Override
            public void onItemClick(TopicFilterDTO item) {
                // The event is posted before the activity finishes, so subscribers receive the
                // chosen item.
                EventBus.getDefault().post(new TopicFilterItemClickEvent(item));
                scopeItemId = item.getId();
                adapter.setCurScopeId(scopeItemId);
                adapter.updateList(list);
                getActivity().finish();
            }
        });
        viewPager.setAdapter(adapter);
        tabs.setShouldExpand(true);
        // The tabs are attached only after the adapter is set, so they can read the pages.
        tabs.setViewPager(viewPager);
        // 找到对应的选项
        viewPager.setCurrentItem(this.findGroupById(), false);
    }

    /**
     * Returns the index of the first group that contains an item whose id equals scopeItemId, or 0
     * if none does. Example: groups [[id 5], [id 7, id 9]] with scopeItemId 9 give 1. If the id
     * appears in several groups, the earliest group wins.
     */
    private int findGroupById() {
        // 找到选择的菜单
        for (int i = 0; i < this.list.size(); i++) {
            List<TopicFilterDTO> list = this.list.get(i);
            for (TopicFilterDTO topicFilterDTO : list) {
                if (topicFilterDTO.getId() == this.scopeItemId) {
                    // 找到了，那么就把选择的范围进行选择
                    return i;
                }
            }
        }
        return 0;
    }

}
