/*
 * Shows activity categories as tabs over a ViewPager, with one child page per category supplied by
 * ActivitiesTabAdapter. A JSON string in the fragment arguments is parsed into ActivityActionData;
 * its category id selects which categories to list and its style picks the tab look. onViewCreated
 * first fills the tabs from ActivityCategoryCache and then sends a list request. onRestComplete
 * replaces the list with the server result, rebuilds the tabs and writes the result back to the
 * cache under the request's api key. Both load paths end in updateUi, which rebuilds the tab items
 * and the pager adapter from the shared category list.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.ActivityCategoryCache;
import com.taltevo.android.modual.activity.ActivityUtils;
import com.taltevo.android.rest.activity.ListActivityCategoryRequest;
import com.taltevo.android.sdk.widget.zltablayout.ZLTabLayout;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.adapter.ActivitiesTabAdapter;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityCategoryDTO;
import com.taltevo.rest.activity.ListActivityCategoryRestResponse;
import com.taltevo.rest.common.ActivityActionData;
import com.taltevo.rest.ui.activity.ListActivityCategoryCommand;
import com.taltevo.rest.ui.activity.ListActivityCategoryReponse;
import com.taltevo.rest.widget.AssociactionCategoryStyle;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesScrollableTabFragment extends BaseFragment implements RestCallback {

    private static final String TAG = ActivitiesScrollableTabFragment.class.getName();
    /**
     * Request id that onRestComplete switches on to recognise the category list response.
     */
    private static final int REST_ID_LIST_ACTIVITY_CATEGORY = 1;

    private ZLTabLayout mZLTabLayout;
    private ViewPager mViewPager;
    /**
     * When true, onCreateView adds top padding to the inflated layout.
     */
    private boolean mIndex = false;
    /**
     * Shared list that loadCache and onRestComplete clear and refill; the tab items and the pager
     * adapter are both built from it.
     */
    private List<ActivityCategoryDTO> mActivityCategoryDTOs;
    private ActivitiesTabAdapter mAdapter;
    private ActivityActionData mActivityActionData;
    /**
     * Null until parsed from the arguments, and then passed as is into both the request command
     * and the cache key.
     */
    private Long mCategoryId = null;
    private Byte mTabStyle = null;

    public ActivitiesScrollableTabFragment() {
        // The list exists from construction, so loadCache and onRestComplete can call clear and
        // addAll without a null check.
        mActivityCategoryDTOs = new ArrayList<>();
    }

    /**
     * The JSON string is stored under the key that parseArguments reads back.
     */
    public static ActivitiesScrollableTabFragment newInstance(String stringExtra) {
        ActivitiesScrollableTabFragment fragment = new ActivitiesScrollableTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("activityActionData", stringExtra);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Uses the same key plus displayName, and opens the fragment through FragmentLaunch instead of
     * returning an instance.
     */
    public static void actionActivity(Context context, String displayName, String stringExtra) {
        Bundle bundle = new Bundle();
        bundle.putString("activityActionData", stringExtra);
        bundle.putString("displayName", displayName);
        FragmentLaunch.launch(context, ActivitiesScrollableTabFragment.class.getName(), bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_scrollable_tab, container, false);

        if (!mIndex) {
            // nothing to do here.
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, the padding is the status bar height plus the action bar height, or
            // just the status bar when there is no action bar; older versions pad only by the
            // action bar height.
            view.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()) + (getSupportActionBar() == null ? 0 : getSupportActionBar().getHeight()), 0, 0);
        } else if (getSupportActionBar() == null) {
            // nothing to do here.
        } else {
            view.setPadding(0, getSupportActionBar().getHeight(), 0, 0);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: parseArguments sets mCategoryId before loadCache builds the cache key
        // from it, and initViews finds the views that updateUi uses. The cached tabs appear at
        // once, before the request answers.
        parseArguments();
        initViews();
        loadCache();
        listCategory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set only when Utils.isNullString reports mActionBarTitle as non-empty.
        if (Utils.isNullString(mActionBarTitle)) {
            // nothing to do here.
        } else {
            setTitle(mActionBarTitle);
        }
    }

    private void parseArguments() {
        // getArguments must return a Bundle, so the fragment needs arguments, as newInstance and
        // actionActivity provide.
        String stringExtra = getArguments().getString("activityActionData");
        if (Utils.isNullString(stringExtra)) {
            return;
        }
        // Bad JSON is caught and printed. mCategoryId and mTabStyle then stay null, so the request
        // goes out for a null category and the tabs keep style 1.
        try {
            mActivityActionData = GsonHelper.fromJson(stringExtra, ActivityActionData.class);
            if (mActivityActionData == null) {
                return;
            }
            mCategoryId = mActivityActionData.getCategoryId();
            mTabStyle = mActivityActionData.getStyle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        mZLTabLayout = (ZLTabLayout) findViewById(R.id.custom_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    private void loadCache() {
        mActivityCategoryDTOs.clear();
        // The cache is read with the same key that onRestComplete writes under, so a previous
        // server result shows before the new one arrives.
        mActivityCategoryDTOs.addAll(ActivityCategoryCache.get(getActivity(), generateApiKey()));
        updateUi();
    }

    private void listCategory() {
        ListActivityCategoryCommand cmd = new ListActivityCategoryCommand();
        cmd.setCategoryId(mCategoryId);
        cmd.setNamespaceId(BuildConfig.NAMESPACE);

        ListActivityCategoryRequest request = new ListActivityCategoryRequest(getActivity(), cmd);
        request.setId(REST_ID_LIST_ACTIVITY_CATEGORY);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Builds the same command as listCategory so that getApiKey yields the key onRestComplete
     * later uses for the cache. A field added to one command must be added to the other, or reads
     * and writes would use different keys.
     */
    private String generateApiKey() {
        ListActivityCategoryCommand cmd = new ListActivityCategoryCommand();
        cmd.setCategoryId(mCategoryId);
        cmd.setNamespaceId(BuildConfig.NAMESPACE);

        ListActivityCategoryRequest request = new ListActivityCategoryRequest(getActivity(), cmd);
        return request.getApiKey();
    }

    private void updateUi() {
        // Runs after the cache load and again after each response; a fresh adapter each time makes
        // the pages match the current list.
        mZLTabLayout.setTabItems(ActivityUtils.wrap(mActivityCategoryDTOs));
        mZLTabLayout.setOnTabListener(mOnTabSelectedListener);
        mAdapter = new ActivitiesTabAdapter(getChildFragmentManager(), mActivityActionData, mActivityCategoryDTOs);
        mViewPager.setAdapter(mAdapter);
        // Called after setAdapter so the tab layout links to the pager's pages.
        mZLTabLayout.setupWithViewPager(mViewPager);

        // A null style or a code outside the three cases keeps style 1. CLEAN maps to 2, SEGMENT to
        // 3 and SPAN to 4.
        int style = 1;
        if (mTabStyle == null) {
            // nothing to do here.
        } else {
            switch (AssociactionCategoryStyle.fromCode(mTabStyle)) {

                case CLEAN:
                    style = 2;
                    break;
                case SEGMENT:
                    style = 3;
                    break;
                case SPAN:
                    style = 4;
                    break;
            }
        }
        mZLTabLayout.setStyle(style);
    }

    private ZLTabLayout.OnTabListener mOnTabSelectedListener = new ZLTabLayout.OnTabListener() {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Selecting a tab moves the pager to the page at the same index.
            mViewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /********************************************************* request callback start **********************************************************/

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {

            case REST_ID_LIST_ACTIVITY_CATEGORY:
                ListActivityCategoryRestResponse restResponse = (ListActivityCategoryRestResponse) response;
                ListActivityCategoryReponse listActivityCategoryReponse = restResponse.getResponse();

                // The list is cleared before the response is checked, so a response without a
                // category list leaves zero tabs, and that empty list is also cached.
                mActivityCategoryDTOs.clear();
                if (listActivityCategoryReponse == null) {
                    // nothing to do here.
                } else if (listActivityCategoryReponse.getActivityCategoryList() == null) {
                    // nothing to do here.
                } else {
                    mActivityCategoryDTOs.addAll(listActivityCategoryReponse.getActivityCategoryList());
                }

                updateUi();
                // Stored under request.getApiKey(), which matches the key generateApiKey builds
                // for loadCache.
                ActivityCategoryCache.update(getActivity(), request.getApiKey(), mActivityCategoryDTOs);
                break;
        }
        // Reports true for every request id, including ids not handled above.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // An error leaves the list untouched, so the tabs loaded from the cache stay on screen.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    /********************************************************* request callback end **********************************************************/
}
