/*
 * Shows a tab strip over a pager of service-alliance categories that sit under one parent
 * category. The type and parent id are read from the arguments in onCreate. Once the view exists,
 * a handler is built and asked to list the parent's categories for the current community, and its
 * completion callback fills the tabs. The tab mode and adapter are set only in that callback, so
 * the pager stays empty until the response arrives.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceHandler;
import com.taltevo.android.vendor.modual.servicealliance.adapter.ServiceAllianceTabAdapter;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.yellowPage.ListServiceAllianceCategoriesRestResponse;
import com.taltevo.rest.yellowPage.ServiceAllianceCategoryDTO;

import java.util.ArrayList;
import java.util.List;

public class ServiceAllianceTabFragment extends BaseFragment {

    private static final String TAG = ServiceAllianceTabFragment.class.getSimpleName();

    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    public static final String KEY_TYPE = "key_type";
    public static final String KEY_CATEGORY_PARENT_ID = "key_category_parent_id";

    private long mType;
    private long mParentId;

    private ServiceAllianceTabAdapter mTabAdapter;

    private List<ServiceAllianceCategoryDTO> serviceAllianceCategoryDTOs;

    private ServiceAllianceHandler mHandler;

    /**
     * Puts the title under "displayName" next to the type and parent id, then hands the bundle to
     * FragmentLaunch, which opens this fragment by class name.
     */
    public static void actionActivity(Context context, String title, long type, long parentId){
        Bundle bundle = new Bundle();
        bundle.putString("displayName", title);
        bundle.putLong(KEY_CATEGORY_PARENT_ID, parentId);
        bundle.putLong(KEY_TYPE, type);
        FragmentLaunch.launch(context, ServiceAllianceTabFragment.class.getName(), bundle);
    }

    /**
     * Builds an instance for embedding that carries the same two long arguments but no
     * "displayName" entry.
     */
    public static ServiceAllianceTabFragment newInstance(long type, long parentId){
        ServiceAllianceTabFragment fragment = new ServiceAllianceTabFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_CATEGORY_PARENT_ID, parentId);
        bundle.putLong(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The list starts empty so it is never null before the first response replaces it.
     */
    public ServiceAllianceTabFragment() {
        super();
        serviceAllianceCategoryDTOs = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before any view exists, so mParentId is already set when
        // onViewCreated sends the request.
        parseArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_alliance_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (Utils.isNullString(mActionBarTitle)) {
            setTitle(R.string.service_alliance);
        } else {
            setTitle(mActionBarTitle);
        }

        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        // The handler must exist before listCategories is called; it sends requests through
        // executeRequest and passes each result to onRequestComplete.
        initHandler();
        // Asks for the categories under mParentId, passing the "community" string and the current
        // community id.
        mHandler.listCategories(mParentId, "community", EntityHelper.getCurrentCommunityId());
    }

    private void initHandler() {
        mHandler = new ServiceAllianceHandler(getActivity()) {
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                onRequestComplete(request, response);
            }
        };
    }

    /**
     * Casts the response without a check, so this handler must only complete with a
     * ListServiceAllianceCategoriesRestResponse. Each call replaces the list and builds a new
     * adapter with the child fragment manager and mType.
     */
    final void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        serviceAllianceCategoryDTOs = ((ListServiceAllianceCategoriesRestResponse) response).getResponse();
        // More than four categories makes the tabs scrollable. For example, 5 categories give
        // MODE_SCROLLABLE, while 4 give fixed tabs that share the strip's width.
        if (serviceAllianceCategoryDTOs.size() > 4) {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        mTabAdapter = new ServiceAllianceTabAdapter(getChildFragmentManager(), serviceAllianceCategoryDTOs, mType);
        mViewPager.setAdapter(mTabAdapter);
        // Called after setAdapter so the tabs are built from the adapter's pages.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void parseArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key defaults to 0, and if there is no arguments bundle at all, both fields
            // stay 0.
            mType = bundle.getLong(KEY_TYPE, 0);
            mParentId = bundle.getLong(KEY_CATEGORY_PARENT_ID, 0);
        }
    }
}
