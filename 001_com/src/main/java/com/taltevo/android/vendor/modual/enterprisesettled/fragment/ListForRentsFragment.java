/*
 * Shows a paged list of buildings for rent and lets the user narrow it by project or by their own
 * listings (the project popup), and by area and rent bounds (the filter popup). Arguments are read
 * in onCreate, the views are built in onCreateView, and the first page is requested in
 * onViewCreated, scoped to the current community. onActivityCreated builds the project choices
 * through a handler. Every reload path (filter submit, project pick, local broadcast, scene retry)
 * clears mPageAnchor and mDTOs before asking for page one. Scrolling to the end asks for the next
 * page with the stored anchor, and onRestComplete appends each reply and updates the footer and
 * scene view.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.contacts.widget.module.BuildingSectionList;
import com.taltevo.android.contacts.widget.view.SectionSelectView;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.rest.techpark.entry.ListForRentsRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.TintUtils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.enterprisesettled.EnterpriseSettledHandler;
import com.taltevo.android.vendor.modual.enterprisesettled.BuildingSpaceDetailActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.PublishLeaseInfoActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.util.EnterpriseUtil;
import com.taltevo.android.vendor.modual.enterprisesettled.adapter.RentBuildingAdapter;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.techpark.expansion.BuildingForRentDTO;
import com.taltevo.rest.techpark.expansion.EntryListForRentsRestResponse;
import com.taltevo.rest.techpark.expansion.EntryListLeaseProjectsRestResponse;
import com.taltevo.rest.techpark.expansion.LeaseProjectDTO;
import com.taltevo.rest.techpark.expansion.LeasePromotionStatus;
import com.taltevo.rest.techpark.expansion.ListBuildingForRentCommand;
import com.taltevo.rest.techpark.expansion.ListBuildingForRentResponse;
import com.taltevo.rest.techpark.expansion.listLeaseProjectsResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Receives list replies as the RestCallback of its own requests, watches list scrolling for
 * paging, and handles retry taps from the scene view.
 */
public class ListForRentsFragment extends BaseFragment implements RestCallback, AbsListView.OnScrollListener, UiSceneView.OnUiSceneRetryListener {

    private static final int LIST_BUILDING_REQUEST_ID = 136;
    /**
     * Id set on every list request so the three RestCallback methods react only to list replies.
     */
    private static final int LIST_FOR_RENTS_REQUEST_ID = 137;
    /**
     * Anchor of the next page: null means the first page. It is sent with each request, replaced
     * from each non-empty reply, and compared in onRestComplete to drop replies from an earlier
     * filter.
     */
    Long mPageAnchor;
    private FrameLayout mLayoutRoot;
    private UiSceneView mUiSceneView;
    private LoadingFooter mLoadingFooter;
    private ListView mListView;

    private LinearLayout mProjectFilterContainer;
    private TextView mTvProject;
    View mDivider;

    TextView mTvFilter;
    private LinearLayout mFilterContainer;

    RentBuildingAdapter mAdapter;

    /**
     * The same list object is handed to the adapter, so every clear or addAll here must be
     * followed by notifyDataSetChanged to reach the screen.
     */
    List<BuildingForRentDTO> mDTOs = new ArrayList<>();
    /**
     * These defaults are overwritten in onCreate from the arguments.
     */
    private String mActionType = "1";
    Byte mRentAmountFlag = TrueOrFalseFlag.FALSE.getCode();
    private Byte mIsLeaseIssuerFlag = TrueOrFalseFlag.FALSE.getCode();
    Byte mAreaSearchFlag = TrueOrFalseFlag.FALSE.getCode();
    Byte mConsultFlag = TrueOrFalseFlag.TRUE.getCode();
    String mRentAmountUnit = "元/㎡/月";
    private EnterpriseSettledHandler mHandler;

    private ViewStub mViewStub;
    private LinearLayout mPublishLeaseInfoContainer;

    /**
     * The bundle keys here must match the keys read back in onCreate; the Byte flags travel as
     * Serializable values.
     */
    public static ListForRentsFragment newInstance(String rentType, Byte rentAmountFlag, Byte isLeaseIssuerFlag,
                                                   Byte areaSearchFlag, Byte consultFlag, String rentAmountUnit) {
        ListForRentsFragment fragment = new ListForRentsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rentType", rentType);
        bundle.putSerializable("rentAmountFlag", rentAmountFlag);
        bundle.putSerializable("isLeaseIssuerFlag", isLeaseIssuerFlag);
        bundle.putSerializable("areaSearchFlag", areaSearchFlag);
        bundle.putSerializable("consultFlag", consultFlag);
        bundle.putString("rentAmountUnit", rentAmountUnit);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // fragment rather than for one view.
        initReceiver();
        // Expects arguments set by newInstance; without them getArguments returns null and the
        // first read throws.
        Bundle bundle = getArguments();
        mActionType = bundle.getString("rentType");
        mRentAmountFlag = (Byte) bundle.getSerializable("rentAmountFlag");
        mIsLeaseIssuerFlag = (Byte) bundle.getSerializable("isLeaseIssuerFlag");
        mAreaSearchFlag = (Byte) bundle.getSerializable("areaSearchFlag");
        mConsultFlag = (Byte) bundle.getSerializable("consultFlag");
        mRentAmountUnit = bundle.getString("rentAmountUnit");
    }

    private void initReceiver() {
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("com.taltevo.android.chuneng.park.localaction.sync_rent_list"));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rents_list, container, false);
        // initViews runs first because initListener attaches listeners to the views it finds.
        initViews(view);
        initListener();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run before the request, because the reply handlers use mAdapter and
        // mLoadingFooter; the other filter fields are still null, so the first page is limited
        // only by community.
        initData();
        projectId = EntityHelper.getCurrentCommunityId();
        listBuildingForRent(minimumArea, maximumArea, lowestPrice, highestPrice, userId, buildingId, projectId);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler serves the project list only; its replies go to onRequestComplete, not to
        // onRestComplete.
        mHandler = new EnterpriseSettledHandler(getActivity()) {
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                ListForRentsFragment.this.onRequestComplete(request, response);
            }

            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }
        };
        // The choices are rebuilt from the fixed entries each time the activity is created; the
        // server's projects are appended later by onRequestComplete.
        projects.clear();
        LeaseProjectDTO leaseProjectName = new LeaseProjectDTO();
        leaseProjectName.setName("全部");
        projects.add(leaseProjectName);
        // The second fixed entry, which selects the user's own listings, is offered only to lease
        // issuers.
        if (mIsLeaseIssuerFlag == TrueOrFalseFlag.TRUE.getCode()) {
            leaseProjectName = new LeaseProjectDTO();
            leaseProjectName.setName("我发布的");
            projects.add(leaseProjectName);
        }
        mHandler.listAllLeaseProjects(BuildConfig.NAMESPACE, null, null, "", null);
    }

    final void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast expects that this handler delivers only project-list replies.
        listLeaseProjectsResponse listLeaseProjectsResponse = ((EntryListLeaseProjectsRestResponse) response).getResponse();
        if (listLeaseProjectsResponse == null) {
            return;
        }
        // Each reply is appended after the fixed entries, which onActivityCreated sets afresh.
        if (CollectionUtils.isNotEmpty(listLeaseProjectsResponse.getProjects()))
            projects.addAll(listLeaseProjectsResponse.getProjects());
    }

    private void initViews(View v) {
        mListView = (ListView) v.findViewById(R.id.list_shots);
        mLayoutRoot = (FrameLayout) v.findViewById(R.id.layout_root);
        // The scene view wraps the list to show loading, empty or failed states, and is layered
        // into the root frame.
        mUiSceneView = new UiSceneView(getActivity(), mListView);
        mUiSceneView.setFailedMsg(R.string.activity_shots_loading_failed);
        mUiSceneView.setEmptyMsg("暂无内容，敬请期待");
        // A zero delay shows the empty or failed state as soon as it is set.
        mUiSceneView.setEmptyOrFailedShowDelayMillis(0L);
        mLayoutRoot.addView(mUiSceneView.getView());
        mProjectFilterContainer = (LinearLayout) v.findViewById(R.id.project_filter_container);
        mFilterContainer = (LinearLayout) v.findViewById(R.id.filter_container);
        mTvProject = (TextView) v.findViewById(R.id.tv_project);
        mTvFilter = (TextView) v.findViewById(R.id.tv_filter);
        mDivider = v.findViewById(R.id.divider);
        mListContainer = (LinearLayout) v.findViewById(R.id.list_container);

        mViewStub = (ViewStub) v.findViewById(R.id.view_stub);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        View view;
        // Only lease issuers get the publish bar. The list container's bottom margin is set to the
        // bar's height so the bar does not cover the last rows; for other users the margin is 0.
        if (mIsLeaseIssuerFlag == TrueOrFalseFlag.TRUE.getCode()) {
            view = mViewStub.inflate();
            layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.btn_status_height);
            mPublishLeaseInfoContainer = (LinearLayout) view.findViewById(R.id.publish_lease_info_container);
            mPublishLeaseInfoContainer.setOnClickListener(mMildClickListener);
        } else {
            layoutParams.bottomMargin = 0;
        }
        mListContainer.setLayoutParams(layoutParams);
    }

    private void initListener() {

        mProjectFilterContainer.setOnClickListener(mMildClickListener);

        mFilterContainer.setOnClickListener(mMildClickListener);

        mUiSceneView.setOnRetryListener(this);

    }

    /**
     * Project popup and its selector, created on the first tap of the project bar and reused
     * afterwards.
     */
    PopupWindow mPopupWindow;
    SectionSelectView mSectionSelectView;

    /**
     * Shows the project dropdown under the divider and turns the project label and arrow orange;
     * collapse undoes each step.
     */
    public void expand() {
        mSectionSelectView.expand();
        mPopupWindow.showAsDropDown(mDivider);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_unfold_grey);
        // mutate keeps the tint from changing other users of the same drawable resource.
        drawable.mutate();
        drawable = TintUtils.tintDrawable(drawable, ContextCompat.getColor(getContext(), R.color.sdk_color_orange));
        mTvProject.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        mTvProject.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_orange));
    }

    /**
     * Reached from the popup's dismiss listener, a tap on its shaded area, a second tap on the
     * project bar, and a project pick. It restores the grey arrow and label colour.
     */
    public void collapse() {
        mSectionSelectView.collapse();
        mPopupWindow.dismiss();
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_fold_grey);
        mTvProject.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        mTvProject.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_008));
    }

    private void initData() {

        mAdapter = new RentBuildingAdapter(mDTOs, mActionType, mRentAmountFlag);
        mListView.setAdapter(mAdapter);
        mLoadingFooter = new LoadingFooter(getActivity());
        // The loading footer is added as a non-selectable footer row, so the list has one more row
        // than the adapter.
        mListView.addFooterView(mLoadingFooter.getView(), null, false);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps on the footer row, whose position equals the adapter count: with 10
                // buildings, the footer is at position 10.
                if (position < mAdapter.getCount()) {
                    BuildingForRentDTO dto = mAdapter.getItem(position);
                    // The chosen building is handed to the detail screen as JSON, together with
                    // the display flags.
                    BuildingSpaceDetailActivity.actionActivity(getContext(), GsonHelper.toJson(dto), mRentAmountFlag, mAreaSearchFlag, mConsultFlag);
                }
            }
        });
    }

    /**
     * Current filter state, shared by every reload and by paging so that later pages keep the same
     * filter. Null means no bound or no restriction.
     */
    BigDecimal minimumArea;
    BigDecimal maximumArea;
    BigDecimal lowestPrice;
    BigDecimal highestPrice;
    Long userId;
    Long buildingId;
    Long projectId;

    /**
     * Builds one page request from the given filters plus the field mPageAnchor, so a null anchor
     * yields the first page. Only buildings in renting status are asked for.
     */
    final void listBuildingForRent(BigDecimal minimumArea, BigDecimal maximumArea, BigDecimal lowestPrice, BigDecimal highestPrice, Long userId, Long buildingId, Long projectId) {
        ListBuildingForRentCommand cmd = new ListBuildingForRentCommand();
        cmd.setNamespaceId(BuildConfig.NAMESPACE);
        cmd.setCommunityId(projectId);
        cmd.setStartRentArea(minimumArea);
        cmd.setEndRentArea(maximumArea);
        cmd.setStartRentAmount(lowestPrice);
        cmd.setEndRentAmount(highestPrice);
        cmd.setPageAnchor(mPageAnchor);
        cmd.setRentType(mActionType);
        cmd.setStatus(LeasePromotionStatus.RENTING.getCode());
        cmd.setUserId(userId);
        // The organization id is added only when the current scene's entity content carries one.
        OrganizationDTO organizationDTO = GsonHelper.fromJson(SceneHelper.getEntityContent(), OrganizationDTO.class);
        if (organizationDTO.getId() != null) {
            cmd.setOrganizationId(organizationDTO.getId());
        }
        ListForRentsRequest request = new ListForRentsRequest(getContext(), cmd);
        request.setId(LIST_FOR_RENTS_REQUEST_ID);
        // Replies go to this fragment's RestCallback methods rather than to mHandler.
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // isUserOperation is true from a finger drag until the list goes idle. A fling hits the
        // default case and keeps the value, so a fling after a drag can still load more.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
                isUserOperation = true;
                break;
            }
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
            default:
                break;
        }
    }

    private boolean isUserOperation;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a user scroll loads more, so onScroll calls caused by data changes or layout do not
        // start requests.
        if (!isUserOperation) {
            return;
        }
        // While a request is RUNNING the footer is Loading, which stops the repeated scroll events
        // from sending duplicates.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }
        if (mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }
        // The last row must be visible: first 5 plus 6 visible is 11, which is less than a total
        // of 12, so nothing happens; at a total of 11 it goes on.
        if (firstVisibleItem + visibleItemCount < totalItemCount)
            return;
        if (totalItemCount == 0) {
            // 尚未加载
            return;
        }
        // A total made of only headers and footers means there are no data rows: for example 0
        // headers plus 1 footer is 1.
        if (totalItemCount == (mListView.getHeaderViewsCount() + mListView.getFooterViewsCount())) {
            return;
        }

        if (mAdapter.getCount() <= 0) {
            return;
        }
        // Requests the next page with the stored anchor and the current filters.
        listBuildingForRent(minimumArea, maximumArea, lowestPrice, highestPrice, userId, buildingId, projectId);

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Returns true for list replies and false for any other id.
        switch (request.getId()) {
            case LIST_FOR_RENTS_REQUEST_ID: {
                ListBuildingForRentCommand cmd = (ListBuildingForRentCommand) request.getCommand();
                // A next-page reply whose anchor is no longer the current one belongs to an
                // earlier filter and is dropped.
                if (cmd.getPageAnchor() != null && !cmd.getPageAnchor().equals(mPageAnchor)) {
                    return true;
                }
                // A null anchor marks a first page, so the old rows are cleared even if this reply
                // carries none.
                if (cmd.getPageAnchor() == null) {
                    mDTOs.clear();
                    mAdapter.notifyDataSetChanged();
                }
                ListBuildingForRentResponse resp = ((EntryListForRentsRestResponse) response).getResponse();
                if (resp != null) {
                    List<BuildingForRentDTO> requestList = resp.getDtos();
                    // A missing page leaves mPageAnchor and the footer state as they were; an
                    // empty one ends paging.
                    if (CollectionUtils.isNotEmpty(requestList)) {
                        mDTOs.addAll(requestList);
                        mAdapter.notifyDataSetChanged();
                        mPageAnchor = resp.getNextPageAnchor();
                        if (mPageAnchor != null) {
                            mLoadingFooter.setState(LoadingFooter.State.Idle);
                        } else {
                            mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                        }
                    } else {
                        mPageAnchor = null;
                        mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                    }
                }
                // EMPTY is shown only when no further page is expected and the adapter holds
                // nothing. For example, a first page with an empty list sets the anchor to null
                // and the count is 0, so EMPTY.
                if (mPageAnchor != null) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                } else {

                    if (mAdapter.getCount() == 0) {
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                    } else {
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                    }
                }
                return true;
            }
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int i, String s) {
        // Only list requests mark the footer as Error; other ids are left to other handlers by
        // returning false.
        if (request.getId() == LIST_FOR_RENTS_REQUEST_ID) {
            mLoadingFooter.setState(LoadingFooter.State.Error);
            return true;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        // Ignores state changes of requests other than list requests.
        if (request.getId() != LIST_FOR_RENTS_REQUEST_ID) {
            return;
        }
        // RUNNING marks the footer as Loading so onScroll holds off. DONE and FAILED return it to
        // Idle so scrolling can try again.
        switch (restState) {
            case RUNNING:
                mLoadingFooter.setState(LoadingFooter.State.Loading);
                break;
            case DONE:
            case FAILED:
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                break;
        }
    }

    // The filter popup and its inputs are built on the first tap of the filter bar.
    private PopupWindow mFilterPopupWindow;
    /**
     * Bound inputs and their "no limit" boxes, filled in when the filter popup is first built.
     */
    private EditText mEtMinimumArea;
    private EditText mEtMaximumArea;
    private EditText mEtLowestPrice;
    private EditText mEtHighestPrice;
    private CheckBox mCbNoLimitArea;
    private CheckBox mCbNoLimitPrice;

    // A popup fills the screen below the filter bar.
    private PopupWindow newPopupWindow(ViewGroup vContent) {
        // Height is the screen height minus the divider's top and its height: with a 1920 screen,
        // divider top 300 and height 2, the popup is 1618 tall.
        int[] location = new int[2];
        mDivider.getLocationOnScreen(location);
        int height = DensityUtils.getScreenHeight(getContext()) - location[1] - mDivider.getHeight();
        // The popup is focusable so its text boxes can take input, and outside touches dismiss it.
        PopupWindow popupWindow = new PopupWindow(vContent, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.Animation_Dialog);
        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.sdk_color_black_opaque_more)));
        // Window and content share the shaded colour; the content's click listener closes the
        // popup when the shade is tapped.
        vContent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sdk_color_black_opaque_more));
        return popupWindow;
    }

    // Typing a bound unticks "no limit"; emptying both bounds ticks it, and ticking it clears both.
    private void watchBounds(final EditText first, final EditText second, final CheckBox noLimit) {
        // Ticking clears both boxes. Each clear fires afterTextChanged with empty text, which
        // ticks the box again; since it is already ticked, this changes nothing.
        noLimit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    first.setText("");
                    second.setText("");
                }
            }
        });
        // Each box gets a watcher that also checks the other box.
        for (final EditText et : new EditText[]{first, second}) {
            final EditText other = et == first ? second : first;
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // With min "10" and max empty, typing unticks the box, and deleting min ticks
                    // it again; deleting min while max holds "50" leaves it unticked.
                    if (s.length() > 0) {
                        noLimit.setChecked(false);
                    } else if (TextUtils.isEmpty(other.getText().toString().trim())) {
                        noLimit.setChecked(true);
                    }
                }
            });
        }
    }

    /**
     * Sets the filter label and its arrow to the given colour: grey when the popup is dismissed,
     * orange after a submit.
     */
    private void resetFilterArrow(int colorRes) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_fold_grey);
        drawable.mutate();
        drawable = TintUtils.tintDrawable(drawable, ContextCompat.getColor(getContext(), colorRes));
        mTvFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        mTvFilter.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Returns null for an empty box or text that is not a number, so "abc" means no bound, while
     * "12.5" gives 12.5.
     */
    private static BigDecimal parseBound(EditText et) {
        String text = et.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * One listener serves the project bar, filter bar, submit button and publish bar, dispatching
     * on the clicked view's id.
     */
    MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.project_filter_container: {
                    // Built once. The selector's height is taken from the popup so its list fits
                    // the space under the filter bar.
                    if (mPopupWindow == null) {
                        mSectionSelectView = new SectionSelectView(getActivity());
                        mSectionSelectView.setRefreshSectionListener(mRefreshSectionListener);
                        FrameLayout vContent = new FrameLayout(getContext());
                        vContent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        vContent.addView(mSectionSelectView.getRecyclerView());
                        mPopupWindow = newPopupWindow(vContent);
                        mSectionSelectView.setHeight(mPopupWindow.getHeight());
                        mSectionSelectView.setIsWrapContent(true);
                        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                collapse();
                            }
                        });
                        vContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                collapse();
                            }
                        });
                    }
                    // A tap while the popup is showing closes it; otherwise the popup is filled
                    // and opened.
                    if (mPopupWindow.isShowing()) {
                        collapse();
                    } else {
                        // The projects are listed afresh on each open, with the first entry selected.
                        mSectionSelectView.clear();
                        BuildingSectionList sectionList = EnterpriseUtil.createSectionListRank(getActivity());
                        // The shared projects list is assigned as is, so entries appended later
                        // appear on the next open.
                        sectionList.dtoList = projects;
                        sectionList.currentSelectedPosition = 0;
                        mSectionSelectView.addSectionList(sectionList);
                        expand();
                    }
                    break;
                }
                case R.id.filter_container: {
                    // Filtering is refused while the list has no buildings.
                    if (mAdapter.getCount() <= 0) {
                        Toast.makeText(getActivity(), "亲，暂无招租楼栋，无法筛选哦", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mFilterPopupWindow == null) {
                        LinearLayout vContent = new LinearLayout(getContext());
                        vContent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        View vFilter = View.inflate(getContext(), R.layout.popup_project_filter, null);
                        // The rent bounds are offered only where rents are shown.
                        vFilter.findViewById(R.id.amount_filter_container).setVisibility(mRentAmountFlag == TrueOrFalseFlag.TRUE.getCode() ? View.VISIBLE : View.GONE);
                        mEtMinimumArea = (EditText) vFilter.findViewById(R.id.et_minimum_area);
                        mEtMaximumArea = (EditText) vFilter.findViewById(R.id.et_maximum_area);
                        mCbNoLimitArea = (CheckBox) vFilter.findViewById(R.id.tv_no_limit_area);
                        mEtLowestPrice = (EditText) vFilter.findViewById(R.id.et_lowest_price);
                        mEtHighestPrice = (EditText) vFilter.findViewById(R.id.et_highest_price);
                        mCbNoLimitPrice = (CheckBox) vFilter.findViewById(R.id.tv_no_limit_price);
                        ((TextView) vFilter.findViewById(R.id.tv_amount_unit)).setText(mRentAmountUnit);
                        watchBounds(mEtMinimumArea, mEtMaximumArea, mCbNoLimitArea);
                        watchBounds(mEtLowestPrice, mEtHighestPrice, mCbNoLimitPrice);
                        // The submit button uses this same listener and is handled in the
                        // tv_submit case.
                        vFilter.findViewById(R.id.tv_submit).setOnClickListener(mMildClickListener);
                        vContent.addView(vFilter);
                        mFilterPopupWindow = newPopupWindow(vContent);
                        mFilterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // Any dismissal turns the filter label grey again.
                                resetFilterArrow(R.color.sdk_color_gray_dark);
                            }
                        });
                        vContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mFilterPopupWindow.dismiss();
                            }
                        });
                    }
                    // A tap on the filter bar while the popup is showing does nothing; it closes
                    // through the shade or the submit button.
                    if (!mFilterPopupWindow.isShowing()) {
                        mFilterPopupWindow.showAsDropDown(mDivider);
                        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_unfold_grey);
                        drawable.mutate();
                        drawable = TintUtils.tintDrawable(drawable, ContextCompat.getColor(getContext(), R.color.sdk_color_orange));
                        mTvFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        mTvFilter.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_orange));
                    }
                    break;
                }
                case R.id.tv_submit: {
                    // An empty box means no bound on that side; a lone maximum shows 0 as its minimum.
                    minimumArea = parseBound(mEtMinimumArea);
                    maximumArea = parseBound(mEtMaximumArea);
                    // Only the box shows 0; minimumArea stays null. With min empty and max 100,
                    // the request has no start area and an end area of 100.
                    if (minimumArea == null && maximumArea != null) {
                        mEtMinimumArea.setText("0");
                    }
                    lowestPrice = parseBound(mEtLowestPrice);
                    highestPrice = parseBound(mEtHighestPrice);
                    if (lowestPrice == null && highestPrice != null) {
                        mEtLowestPrice.setText("0");
                    }
                    // Dismiss runs before the colour change, because the dismiss listener turns
                    // the label grey and the next call must override it.
                    mFilterPopupWindow.dismiss();
                    // The arrow stays orange while a filter applies.
                    resetFilterArrow(R.color.sdk_color_orange);
                    // Clearing the anchor makes the reply count as a first page, which replaces
                    // the rows.
                    mPageAnchor = null;
                    mDTOs.clear();
                    mAdapter.notifyDataSetChanged();
                    listBuildingForRent(minimumArea, maximumArea, lowestPrice, highestPrice, userId, buildingId, projectId);
                    break;
                }
                case R.id.publish_lease_info_container: {
                    // Opens the publish screen for lease issuers, passing the same display flags.
                    PublishLeaseInfoActivity.actionActivity(getContext(), mRentAmountFlag, mAreaSearchFlag, mConsultFlag);
                    break;
                }
            }
        }
    };

    /**
     * A local broadcast with the registered action reloads page one with the current filters.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("com.taltevo.android.chuneng.park.localaction.sync_rent_list".equals(action)) {
                    mPageAnchor = null;
                    mDTOs.clear();
                    mAdapter.notifyDataSetChanged();
                    listBuildingForRent(minimumArea, maximumArea, lowestPrice, highestPrice, userId, buildingId, projectId);
                }
            }
        }
    };

    private LinearLayout mListContainer;

    /**
     * Fixed entries first, then server projects; the same list is handed to the project selector
     * each time it opens.
     */
    List<LeaseProjectDTO> projects = new ArrayList<>();

    /**
     * Applies a project pick: the first fixed entry clears both restrictions, the second restricts
     * to the current user's listings, and any other entry restricts to that project's id.
     */
    SectionSelectView.RefreshSectionListener mRefreshSectionListener = new SectionSelectView.RefreshSectionListener<LeaseProjectDTO>() {
        @Override
        public void refresh(LeaseProjectDTO checkedSection, LeaseProjectDTO clearSection) {
            collapse();
            // The entries are matched by the names given to the fixed entries in
            // onActivityCreated.
            if ("全部".equals(checkedSection.getName())) {
                userId = null;
                projectId = null;
                mTvProject.setText("项目");
                userId = null;
            } else if ("我发布的".equals(checkedSection.getName())) {
                // The user id comes from the cached current user.
                userId = UserCacheSupport.get(getContext()).getId();
                mTvProject.setText("我发布的");
                projectId = null;
            } else {
                projectId = checkedSection.getProjectId();
                mTvProject.setText(checkedSection.getName());
                userId = null;
            }
            // Each pick starts over from page one, keeping the area and rent bounds.
            mPageAnchor = null;
            mDTOs.clear();
            mAdapter.notifyDataSetChanged();
            listBuildingForRent(minimumArea, maximumArea, lowestPrice, highestPrice, userId, buildingId, projectId);
        }
    };

    @Override
    public void onUiSceneRetry() {
        // Retry discards the shown rows and requests page one again with the current filters.
        mPageAnchor = null;
        mDTOs.clear();
        mAdapter.notifyDataSetChanged();
        listBuildingForRent(minimumArea, maximumArea, lowestPrice, highestPrice, userId, buildingId, projectId);
    }
}
