/*
 * Fetches the service-alliance categories under a parent id for the current community and shows
 * them as text-and-icon tabs over a ViewPager. onViewCreated finds the views, builds a
 * ServiceAllianceHandler, reads the arguments and sends the category request. The handler sends
 * the request through executeRequest and hands the finished response to onRequestComplete.
 * onRequestComplete then builds the pager adapter, binds the tab layout to the pager and fills in
 * one custom tab per category. The type read from the arguments is passed unchanged to the
 * adapter.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.sdk.widget.zltablayout.TabItem;
import com.taltevo.android.sdk.widget.zltablayout.ZLTabLayout;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceHandler;
import com.taltevo.android.vendor.modual.servicealliance.adapter.ServiceAllianceIconTabAdapter;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.yellowPage.ListServiceAllianceCategoriesRestResponse;
import com.taltevo.rest.yellowPage.ServiceAllianceCategoryDTO;

import java.util.ArrayList;
import java.util.List;

public class ServiceAllianceIconTabFragment extends BaseFragment {
    private static final String TAG = ServiceAllianceIconTabFragment.class.getSimpleName();

    private static final String KEY_CATEGORY_PARENT_ID = "key_category_parent_id";
    private static final String KEY_TYPE = "key_type";

    private List<ServiceAllianceCategoryDTO> serviceAllianceCategoryDTOs = new ArrayList<>();

    private ZLTabLayout mTabLayout;
    private ViewPager mViewPager;
    private ServiceAllianceIconTabAdapter mTabAdapter;

    private long mParentId;

    private ServiceAllianceHandler mHandler;

    private long mType;

    /**
     * Opens this fragment as its own screen through FragmentLaunch, passing the title under
     * "displayName" along with the type and parent id; newInstance below puts only the type and
     * parent id into its arguments.
     */
    public static void actionActivity(Context context, String title, long type, long categoryParentId) {
        Bundle args = new Bundle();
        args.putString("displayName", title);
        args.putLong(KEY_CATEGORY_PARENT_ID,categoryParentId);
        args.putLong(KEY_TYPE,type);
        FragmentLaunch.launch(context, ServiceAllianceIconTabFragment.class.getName(), args);
    }

    public static ServiceAllianceIconTabFragment newInstance(long type,long categoryParentId) {
        ServiceAllianceIconTabFragment fragment = new ServiceAllianceIconTabFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_CATEGORY_PARENT_ID,categoryParentId);
        args.putLong(KEY_TYPE,type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_service_alliance_icon_tab,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabLayout = (ZLTabLayout) findViewById(R.id.tablayout);
        mTabLayout.setStyle(ZLTabLayout.STYLE_TEXT_IMAGE);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        // the handler must exist before parseArguments() issues the category request
        initHandler();
        parseArguments();

        // An empty or null title falls back to the generic service-alliance string resource.
        if (Utils.isNullString(mActionBarTitle)) {
            setTitle(R.string.service_alliance);
        } else {
            setTitle(mActionBarTitle);
        }

    }


    private void initHandler() {
        // Anonymous subclass that links the handler to this fragment: outgoing requests run
        // through the fragment's executeRequest, and completed responses come back to
        // onRequestComplete.
        mHandler = new ServiceAllianceHandler(getActivity()) {
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                onRequestComplete(request,response);
            }
        };
    }

    private void parseArguments(){
        // Both values default to 0 when the key is absent from the arguments.
        mType = getArguments().getLong(KEY_TYPE,0l);
        mParentId = getArguments().getLong(KEY_CATEGORY_PARENT_ID,0l);
        // Asks for the child categories of mParentId, scoped by the "community" string and the
        // current community id; the result arrives asynchronously in onRequestComplete.
        mHandler.listCategories(mParentId,"community", EntityHelper.getCurrentCommunityId());
    }

    final void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast assumes every completed response is a category list; the only request this
        // fragment issues is listCategories.
        ListServiceAllianceCategoriesRestResponse listServiceAllianceCategoriesRestResponse = (ListServiceAllianceCategoriesRestResponse) response;
        serviceAllianceCategoryDTOs = listServiceAllianceCategoriesRestResponse.getResponse();
        mTabAdapter = new ServiceAllianceIconTabAdapter(getChildFragmentManager(), serviceAllianceCategoryDTOs,mType);
        // The adapter is attached before setupWithViewPager, so the tab layout finds the pages
        // already in place when it binds to the pager.
        mViewPager.setAdapter(mTabAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        //自定义tab 不带红点
        ArrayList<TabItem> tabs = new ArrayList<>();
        // Tabs are built from the same list handed to the adapter, so tab position i matches page
        // i and its category.
        for (int i = 0, size = serviceAllianceCategoryDTOs.size(); i < size; i++) {
            ServiceAllianceCategoryDTO serviceAllianceCategoryDTO = serviceAllianceCategoryDTOs.get(i);
            TabItem tabItem = new TabItem();
            tabItem.setPosition(i);
            tabItem.setName(serviceAllianceCategoryDTO.getName());
            String normalLogoUrl = serviceAllianceCategoryDTO.getLogoUrl();
            tabItem.setNormalIconUrl(normalLogoUrl);
            String selectedLogoUrl = serviceAllianceCategoryDTO.getSelectedLogoUrl();
            // A category with no selected logo (null or "") uses its normal logo for both states,
            // so the icon does not change on selection.
            if (TextUtils.isEmpty(selectedLogoUrl)) {
                selectedLogoUrl = normalLogoUrl;
            }
            tabItem.setSelectedIconUrl(selectedLogoUrl);
            tabs.add(tabItem);
        }
        mTabLayout.setTabItems(tabs);
        // Selecting a tab moves the pager to that tab's index. Unselect and reselect events are
        // ignored.
        mTabLayout.setOnTabListener(new ZLTabLayout.OnTabListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
