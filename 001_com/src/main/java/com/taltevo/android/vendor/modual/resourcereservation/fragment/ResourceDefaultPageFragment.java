/*
 * Shows a pull-to-refresh, paged list of rental sites for one resource type, optionally filtered
 * by community through a spinner. onCreate reads the launch arguments: resource type, whether the
 * community filter applies, and pay mode. onViewCreated then builds the views, creates the adapter
 * and fires the first requests, and only then wires the listeners, because initListener attaches
 * to the adapter that initData creates. Both network calls report back through onRestComplete,
 * onRestError and onRestStateChanged, which route on the id set on each request. The shared
 * pageAnchor and rentalSiteDTOs hold the paging state: a null anchor means a first page that
 * replaces the list, and a non-null anchor means a page that is appended.
 */
package com.taltevo.android.vendor.modual.resourcereservation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.rest.namespace.ListCommunityByNamespaceRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.resourcereservation.activity.ReservationRecordActivity;
import com.taltevo.android.vendor.modual.resourcereservation.activity.ResourceDetailActivity;
import com.taltevo.android.vendor.modual.resourcereservation.adapter.ResourceDefaultPageAdapter;
import com.taltevo.android.vendor.modual.resourcereservation.adapter.SpinnerAdapter;
import com.taltevo.android.vendor.modual.resourcereservation.rest.RentalFindRentalSitesRequest;
import com.taltevo.android.vendor.modual.workflow.MyTaskApplyActivity;
import com.taltevo.android.vendor.widget.spinner.MaterialSpinner;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.CommunityDTO;
import com.taltevo.rest.common.RentalActionData;
import com.taltevo.rest.flow.FlowCaseSearchType;
import com.taltevo.rest.namespace.ListCommunityByNamespaceCommand;
import com.taltevo.rest.namespace.ListCommunityByNamespaceCommandResponse;
import com.taltevo.rest.namespace.ListCommunityByNamespaceRestResponse;
import com.taltevo.rest.rentalv2.FindRentalSitesCommand;
import com.taltevo.rest.rentalv2.FindRentalSitesCommandResponse;
import com.taltevo.rest.rentalv2.FindRentalSitesRestResponse;
import com.taltevo.rest.rentalv2.NormalFlag;
import com.taltevo.rest.rentalv2.RentalSiteDTO;
import com.taltevo.rest.rentalv2.admin.PayMode;
import com.taltevo.rest.techpark.rental.RentalOwnerType;
import com.taltevo.rest.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 资源预约
 */
public class ResourceDefaultPageFragment extends BaseFragment implements
        RestCallback, SwipeRefreshLayout.OnRefreshListener,
        UiSceneView.OnUiSceneRetryListener, MaterialSpinner.OnItemSelectedListener, MaterialSpinner.OnNothingSelectedListener {

    private static final String TAG = ResourceDefaultPageFragment.class.getSimpleName();
    /**
     * Community sent with site queries when the filter is on. It starts as the app's current
     * community and is replaced by spinner selections. It becomes null when the "all" entry, which
     * has no id, is picked, or when the community list response body is null.
     */
    Long mCurrentCommunityId;
    ResourceDefaultPageAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    private UiSceneView mUiSceneView;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Paging cursor: null requests the first page, otherwise it holds the next-page anchor from
     * the last response. A null anchor in a response also stops load-more.
     */
    private Long pageAnchor = null;
    private Long mResourceTypeId;
    /**
     * Updated on every scroll so onScrollStateChanged can tell whether the final adapter row is on
     * screen.
     */
    int lastVisibleItem;
    /**
     * Blocks a second next-page request while one is in flight; it is cleared on DONE, on QUIT and
     * on error.
     */
    private boolean mLoadingMore;
    private MaterialSpinner mSpinner;
    private SpinnerAdapter mSpinnerAdapter;

    /**
     * NONEED when the arguments omit it; NEED shows the spinner and loads the community list.
     */
    private Byte mCommunityFilterFlag;
    /**
     * Synthetic "all" entry placed at position 0 of the spinner list; it has a name but no id and
     * is created only when the filter is on.
     */
    private CommunityDTO mCommunityDTO;
    /**
     * Selects the menu title and the screen the menu opens.
     */
    private Byte mPayMode;
    /**
     * Backing list handed to the adapter and also indexed by the item click listener. It is
     * cleared on first-page responses and appended to for later pages.
     */
    private final List<RentalSiteDTO> rentalSiteDTOs;


    public ResourceDefaultPageFragment() {
        super();
        rentalSiteDTOs = new ArrayList<>();
    }

    /**
     * For embedding the list in another screen; actionActivity instead launches it as its own
     * screen with a title, and both store the action data under the key parseArguments reads.
     */
    public static ResourceDefaultPageFragment newInstance(RentalActionData rentalActionData) {
        ResourceDefaultPageFragment fragment = new ResourceDefaultPageFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_rental_action_data", rentalActionData);
        fragment.setArguments(args);
        return fragment;
    }

    public static void actionActivity(Context context, String title, RentalActionData rentalActionData) {
        Bundle args = new Bundle();
        args.putString("displayName", title);
        args.putSerializable("key_rental_action_data", rentalActionData);
        FragmentLaunch.launch(context, ResourceDefaultPageFragment.class.getName(), args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsed here, before onViewCreated, because initView reads mCommunityFilterFlag to decide
        // whether the spinner is visible.
        parseArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_resource_default_page, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }
        initView();
        // initData must run before initListener, which registers a click listener on the mAdapter
        // created here.
        initData();
        initListener();
    }

    private void parseArguments() {
        if (getArguments().getSerializable("key_rental_action_data") != null) {
            RentalActionData rentalActionData = (RentalActionData) getArguments().getSerializable("key_rental_action_data");
            if (rentalActionData != null) {
                mResourceTypeId = rentalActionData.getResourceTypeId();
                // A missing flag falls back to NONEED, so the spinner stays hidden and no
                // community id is sent.
                mCommunityFilterFlag = rentalActionData.getCommunityFilterFlag() != null ? rentalActionData.getCommunityFilterFlag() : NormalFlag.NONEED.getCode();
                // A pay-mode code that PayMode.fromCode does not recognise yields null, so
                // ONLINE_PAY's code is stored instead.
                mPayMode = PayMode.fromCode(rentalActionData.getPayMode()) != null ? rentalActionData.getPayMode() : PayMode.ONLINE_PAY.getCode();
            }
        }
    }

    private void initView() {
        mSpinner = (MaterialSpinner) findViewById(R.id.spinner);
        mSpinner.setVisibility(mCommunityFilterFlag == NormalFlag.NEED.getCode() ? View.VISIBLE : View.GONE);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        FrameLayout rootLayout = (FrameLayout) findViewById(R.id.frame_root);
        // UiSceneView wraps the swipe layout and is added over the root frame to show empty or
        // failed states; a delay of 0 shows them at once.
        mUiSceneView = new UiSceneView(getContext(), mSwipeRefreshLayout);
        mUiSceneView.setFailedMsg(R.string.activity_shots_loading_failed);
        mUiSceneView.setEmptyMsg(R.string.resource_reservation_empty_hint);
        mUiSceneView.setEmptyOrFailedShowDelayMillis(0L);
        rootLayout.addView(mUiSceneView.getView());

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
    }

    private void initListener() {
        // spinner
        mSpinner.setOnItemSelectedListener(this);
        mSpinner.setOnNothingSelectedListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(new ResourceDefaultPageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the shared list directly, and the selected site is passed
                // to the detail screen as JSON.
                RentalSiteDTO rentalSiteDTO = rentalSiteDTOs.get(position);
                ResourceDetailActivity.actionActivity(getContext(), GsonHelper.toJson(rentalSiteDTO));
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Load the next page once the last item is visible and scrolling stops
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mAdapter.getItemCount()
                        && !mAdapter.isStopLoadingMore()
                        && !mLoadingMore) {
                    // mLoadingMore is set before the request so further idle events cannot issue
                    // duplicates. pageAnchor still holds the next anchor, so the response is
                    // appended rather than replacing the list.
                    mAdapter.notifyDataSetChanged();
                    mLoadingMore = true;
                    findRentalSites(mCurrentCommunityId);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Adapter position of the last visible row, compared against getItemCount() - 1
                // when scrolling stops.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        mUiSceneView.setOnRetryListener(this);
    }

    private void initData() {
        mAdapter = new ResourceDefaultPageAdapter(rentalSiteDTOs);
        mRecyclerView.setAdapter(mAdapter);

        // Starts from the app's current community. With the filter on, the community list request
        // and the first site page request are sent together.
        mCurrentCommunityId = EntityHelper.getCurrentCommunityId();
        if (mCommunityFilterFlag != null) {
            if (mCommunityFilterFlag == NormalFlag.NEED.getCode()) {
                mCommunityDTO = new CommunityDTO();
                mCommunityDTO.setName(getString(R.string.all));
                listCommunityByNamespace();
            }
        }
        // pageAnchor is still null here, so this loads the first page.
        findRentalSites(mCurrentCommunityId);
    }

    private void listCommunityByNamespace() {
        ListCommunityByNamespaceCommand cmd = new ListCommunityByNamespaceCommand();
        cmd.setNamespaceId(BuildConfig.NAMESPACE);
        ListCommunityByNamespaceRequest request = new ListCommunityByNamespaceRequest(getContext(), cmd);
        request.setId(0x0B);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * The owner is always the app's current community. communityId is added only when the filter
     * is NEED, and it may be null after the "all" entry is chosen.
     */
    final void findRentalSites(Long communityId) {
        FindRentalSitesCommand cmd = new FindRentalSitesCommand();
        cmd.setOwnerType(RentalOwnerType.COMMUNITY.getCode());
        cmd.setOwnerId(EntityHelper.getCurrentCommunityId());
        if (mCommunityFilterFlag != null) {
            if (mCommunityFilterFlag == NormalFlag.NEED.getCode()) {
                cmd.setCommunityId(communityId);
            }
        }
        cmd.setResourceTypeId(mResourceTypeId);
        cmd.setSceneToken(SceneHelper.getToken());
        // The response handler reads this anchor back from the command to decide between clearing
        // and appending.
        cmd.setAnchor(pageAnchor);
        RentalFindRentalSitesRequest request = new RentalFindRentalSitesRequest(getContext(), cmd);
        request.setId(0x0C);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The record menu is added only when not hosted in MainActivity. Its title follows the pay
        // mode: ONLINE_PAY gives the appointment-record title, and OFFLINE_PAY or
        // APPROVE_ONLINE_PAY give the my-task-application title.
        if (!(getActivity() instanceof MainActivity)) {
            inflater.inflate(R.menu.menu_reservation_record, menu);
            MenuItem menuItem = menu.findItem(R.id.action_reservation_record);
            PayMode payMode = PayMode.fromCode(mPayMode);
            if (payMode != null) switch (payMode) {
                case ONLINE_PAY:
                    menuItem.setTitle(R.string.title_appointment_record);
                    break;
                case OFFLINE_PAY:
                case APPROVE_ONLINE_PAY:
                    menuItem.setTitle(R.string.my_task_application);
                    break;
                default:
                    break;
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Same pay-mode split as the menu title. Online pay opens reservation records for this
        // resource type. The other two modes open the task list as applier, with caseStatus -1,
        // evaluation enabled and this resource type as ownerId; userId is added only when a cached
        // user exists.
        if (item.getItemId() == R.id.action_reservation_record && PayMode.fromCode(mPayMode) != null) {
            switch (PayMode.fromCode(mPayMode)) {
                case ONLINE_PAY:
                    ReservationRecordActivity.actionActivity(getContext(), mResourceTypeId);
                    return true;
                case OFFLINE_PAY:
                case APPROVE_ONLINE_PAY:
                    Bundle args = new Bundle();
                    args.putByte("searchType", FlowCaseSearchType.APPLIER.getCode());
                    args.putByte("caseStatus", (byte) -1);
                    args.putBoolean("needEvaluate", true);
                    UserInfo mUserInfo = UserCacheSupport.get(getContext());
                    if (mUserInfo != null) {
                        args.putLong("userId", mUserInfo.getId());
                    }
                    args.putLong("moduleId", 40400L);
                    args.putLong("ownerId", mResourceTypeId);
                    MyTaskApplyActivity.actionActivity(getContext(), args, getString(R.string.my_task_application));
                    return true;
                default:
                    break;
            }
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Routes on the id each request was given: 0x0B for the community list, 0x0C for a page of
        // sites.
        switch (request.getId()) {
            case 0x0B:
                ListCommunityByNamespaceCommandResponse listCommunityByNamespaceCommandResponse = ((ListCommunityByNamespaceRestResponse) response).getResponse();
                if (listCommunityByNamespaceCommandResponse != null) {
                    List<CommunityDTO> communityDTOS = listCommunityByNamespaceCommandResponse.getCommunities();
                    if (CollectionUtils.isNotEmpty(communityDTOS)) {
                        // The "all" entry is inserted at index 0 of the returned list itself
                        // before it becomes the spinner's data.
                        communityDTOS.add(0, mCommunityDTO);
                        mSpinnerAdapter = new SpinnerAdapter(getContext(), communityDTOS);
                        mSpinner.setAdapter(mSpinnerAdapter);

                        // Checks the entry whose id equals the current community; null entries and
                        // the id-less "all" entry are skipped.
                        for (CommunityDTO communityDTO : communityDTOS) {
                            if (communityDTO == null) {
                                continue;
                            }
                            if (communityDTO.getId() == null) {
                                continue;
                            }
                            if (communityDTO.getId().longValue() != EntityHelper.getCurrentCommunityId()) {
                                continue;
                            }
                            mSpinnerAdapter.setCheckedCommunity(communityDTO);
                        }
                        // Shows the current community's name rather than "all", matching the
                        // initial value of mCurrentCommunityId.
                        mSpinner.setText(EntityHelper.getCurrentCommunityName());

                    }
                } else {
                    // A null response body hides the filter, drops the community to null and
                    // reloads the first page without it.
                    mSpinner.setVisibility(View.GONE);
                    mCurrentCommunityId = null;
                    onRefresh();
                }
                return true;
            case 0x0C:
                // A null anchor on the sent command marks a first-page load, so old results are
                // dropped even if the response body turns out null.
                if (((FindRentalSitesCommand) request.getCommand()).getAnchor() == null)
                    rentalSiteDTOs.clear();

                FindRentalSitesCommandResponse findRentalSitesCommandResponse = ((FindRentalSitesRestResponse) response).getResponse();
                if (findRentalSitesCommandResponse != null) {

                    // For example, a response whose next anchor is 40 stores 40 and keeps
                    // load-more enabled; a null anchor disables it.
                    pageAnchor = findRentalSitesCommandResponse.getNextPageAnchor();
                    mAdapter.setStopLoadingMore(pageAnchor == null);
                    if (CollectionUtils.isNotEmpty(findRentalSitesCommandResponse.getRentalSites())) {
                        rentalSiteDTOs.addAll(findRentalSitesCommandResponse.getRentalSites());
                        mAdapter.notifyDataSetChanged();
                    }
                }

                // The empty scene is shown only after a first-page load when the adapter count is
                // at most one; appended pages never switch to it.
                if (((FindRentalSitesCommand) request.getCommand()).getAnchor() == null) {
                    if (mAdapter.getItemCount() <= 1) {
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                    }
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase restRequestBase, int errorCode, String errorMessage) {
        switch (restRequestBase.getId()) {
            case 0x0B:
                // A failed community list only hides the spinner; the site list keeps using the
                // current community.
                mSpinner.setVisibility(View.GONE);
                return false;
            case 0x0C:
                // Resets the loading flags. The failed scene is shown, returning true, only when
                // the adapter count is at most one; otherwise this returns false.
                mLoadingMore = false;
                mSwipeRefreshLayout.setRefreshing(false);
                if (mAdapter.getItemCount() <= 1) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (request.getId()) {
            case 0x0C:
                // Only site requests are tracked. DONE clears the flags and shows the success
                // scene, while QUIT clears them and shows the failed scene when the count is at
                // most one.
                switch (state) {
                    case READY:
                    case RUNNING:
                        break;
                    case DONE:
                        mLoadingMore = false;
                        mSwipeRefreshLayout.setRefreshing(false);
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                        break;
                    case QUIT:
                        mLoadingMore = false;
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (mAdapter.getItemCount() <= 1) {
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadFirstPageFromRemote();
    }

    private void loadFirstPageFromRemote() {
        // Resetting the anchor makes the next response replace the list instead of appending.
        pageAnchor = null;
        findRentalSites(mCurrentCommunityId);
    }

    @Override
    public void onUiSceneRetry() {
        loadFirstPageFromRemote();
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        // Picking the "all" entry sets the community to its null id, so the query then carries no
        // specific community.
        CommunityDTO communityDTO = (CommunityDTO) item;
        mCurrentCommunityId = communityDTO.getId();
        // The refresh spinner is shown by hand because this reload does not come from a swipe
        // gesture.
        mSwipeRefreshLayout.setRefreshing(true);
        mSpinnerAdapter.setCheckedCommunity(communityDTO);
        loadFirstPageFromRemote();
    }

    @Override
    public void onNothingSelected(MaterialSpinner parent) {

    }
}
