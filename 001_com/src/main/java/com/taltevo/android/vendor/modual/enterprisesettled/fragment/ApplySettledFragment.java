/*
 * Shows a paged list of lease projects that can be filtered by city and then by district, each
 * filter picked from a popup anchored below a divider. The handler built in onActivityCreated runs
 * every request and sends each result to onRequestComplete, which tells region loads and listing
 * pages apart by request id. The shared state is the city and district ids, the page anchor and
 * the row list that the adapter wraps. A null anchor asks for the first page and a non-null one
 * for the next page. The views must exist before the handler, adapter and footer are created, and
 * the first load runs last.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.contacts.widget.module.CitySectionList;
import com.taltevo.android.contacts.widget.view.SectionSelectView;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.region.ListChildRequest;
import com.taltevo.android.rest.region.ListRequest;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.ListViewUtils;
import com.taltevo.android.tools.TintUtils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.enterprisesettled.EnterpriseSettledHandler;
import com.taltevo.android.vendor.modual.enterprisesettled.LeaseProjectDetailActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.adapter.AllLeaseProjectAdapter;
import com.taltevo.android.vendor.modual.enterprisesettled.util.CityUtil;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.region.RegionDTO;
import com.taltevo.rest.techpark.expansion.EntryListLeaseProjectsRestResponse;
import com.taltevo.rest.techpark.expansion.LeaseProjectDTO;
import com.taltevo.rest.techpark.expansion.ListLeaseProjectsCommand;
import com.taltevo.rest.techpark.expansion.listLeaseProjectsResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Acts as its own scroll listener for endless paging and as the retry target of the empty/failed
 * scene view.
 */
public class ApplySettledFragment extends BaseFragment implements AbsListView.OnScrollListener,
        UiSceneView.OnUiSceneRetryListener {

    private static final String TAG = ApplySettledFragment.class.getName();

    //data
    Long mCityId;
    /**
     * Index 0 always holds the "全部" entry that loadData adds; cities from request id 1 are
     * appended after it.
     */
    List<RegionDTO> mCityRegionDTOs = new ArrayList<>();
    /**
     * Null means no district filter; it is sent to the listing request as is.
     */
    private Long mAreaId;
    /**
     * Same layout as the city list: slot 0 is the shared "全部" entry and the current city's
     * districts follow it.
     */
    List<RegionDTO> mAreaRegionDTOs = new ArrayList<>();
    /**
     * Null asks for the first page; otherwise it holds the next-page anchor from the last response
     * that had rows.
     */
    private Long mPageAnchor;
    /**
     * Backing list of the adapter, changed in place so the adapter sees every clear and append
     * after notifyDataSetChanged.
     */
    private ArrayList<LeaseProjectDTO> mDTOs = new ArrayList<>();
    AllLeaseProjectAdapter mAdapter;

    //view
    private FrameLayout mLayoutRoot;
    private ListView mListView;
    private UiSceneView mUiSceneView;
    /**
     * Its state doubles as the paging lock: onScroll does nothing while it is Loading or TheEnd.
     */
    LoadingFooter mLoadingFooter;
    /**
     * True only between a touch scroll and the next idle state, so layout-driven onScroll calls
     * cannot trigger paging.
     */
    private boolean isUserOperation;

    //city
    private LinearLayout mCityFilterContainer;
    private LinearLayout mAreaFilterContainer;
    private TextView mTvCity;
    private TextView mTvArea;
    /**
     * Created lazily on the first tap of the matching filter, together with its popup window.
     */
    SectionSelectView mCitySectionSelectView;
    SectionSelectView mAreaSectionSelectView;

    /**
     * Both popups drop down from this view, and their heights are measured from its position on
     * screen.
     */
    View mDivider;
    PopupWindow mCityPopupWindow;
    PopupWindow mAreaPopupWindow;

    private EnterpriseSettledHandler mHandler;
    /**
     * Replaced in onCreate by the argument from newInstance and passed on to the detail screen.
     */
    Byte mConsultFlag = TrueOrFalseFlag.TRUE.getCode();

    public ApplySettledFragment() {
    }

    /**
     * The flag is stored as a Serializable under "consultFlag", the same key onCreate reads back.
     */
    public static ApplySettledFragment newInstance(Byte consultFlag) {
        ApplySettledFragment productIntroductionFragment = new ApplySettledFragment();
        Bundle args = new Bundle();
        args.putSerializable("consultFlag", consultFlag);
        productIntroductionFragment.setArguments(args);
        return productIntroductionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments bundle written by newInstance.
        mConsultFlag = (Byte)getArguments().getSerializable("consultFlag");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the returned view to the container.
        View view = inflater.inflate(R.layout.fragment_settled_list, container, false);
        initViews(view);
        // Runs after initViews because it registers on the views that call looks up.
        initListener();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built here because it needs the activity. Only the listing request (id 100) moves the
        // footer between Loading, Idle and Error, so region loads never block or unblock paging.
        mHandler = new EnterpriseSettledHandler(getActivity()) {
            @Override
            public void onStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState state) {
                switch (state) {
                    case RUNNING:
                        if (restRequestBase.getId() == 100) {
                            mLoadingFooter.setState(LoadingFooter.State.Loading);
                        }
                        break;

                    case DONE:
                    case QUIT:
                        if (restRequestBase.getId() == 100) {
                            mLoadingFooter.setState(LoadingFooter.State.Idle);
                        }
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void call(Request request) {
                // Every request goes through the base fragment's executeRequest.
                executeRequest(request);
            }

            public void cancel(Request request) {
                request.cancel();
            }

            @Override
            public void progressShow() {

            }

            @Override
            public void progressHide() {

            }

            @Override
            public void onComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
                // All success results funnel into onRequestComplete, which dispatches on the
                // request id.
                onRequestComplete(restRequestBase,restResponseBase);
            }

            @Override
            public boolean onError(RestRequestBase restRequestBase, int errorCode, String errorDescription) {
                if (restRequestBase.getId() == 100) {
                    // Error is not one of the states onScroll blocks on, so scrolling to the end
                    // again sends the same page request.
                    mLoadingFooter.setState(LoadingFooter.State.Error);
                }
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener onRequestForResultListener, Intent intent, int requestCode) {

            }
        };

        // initData must come first: it creates the adapter and footer that the load and the
        // handler callbacks use.
        initData();
        loadFirstPageAndScrollToTop();
    }

    private void initViews(View view) {
        mListView = (ListView)view.findViewById(R.id.list_shots);
        mLayoutRoot = (FrameLayout)view.findViewById(R.id.layout_root);

        // The scene view covers the list with loading, empty or failed states; its view is added
        // on top inside the root frame.
        mUiSceneView = new UiSceneView(getActivity(), mListView);
        mUiSceneView.setFailedMsg(R.string.activity_shots_loading_failed);
        mUiSceneView.setEmptyMsg("暂无内容，敬请期待");
        // Zero delay, so an empty or failed state appears as soon as it is set.
        mUiSceneView.setEmptyOrFailedShowDelayMillis(0);

        mLayoutRoot.addView(mUiSceneView.getView());

        mCityFilterContainer = (LinearLayout) view.findViewById(R.id.city_filter_container);
        mAreaFilterContainer = (LinearLayout) view.findViewById(R.id.area_filter_container);
        mTvCity = (TextView) view.findViewById(R.id.tv_city);
        mTvArea = (TextView) view.findViewById(R.id.tv_area);
        mDivider = view.findViewById(R.id.divider);
    }

    private void initListener() {
        mCityFilterContainer.setOnClickListener(mMildClickListener);
        mAreaFilterContainer.setOnClickListener(mMildClickListener);
        mUiSceneView.setOnRetryListener(this);
    }

    /**
     * One listener serves both filter bars, telling them apart by view id.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            switch (view.getId()) {
                case R.id.city_filter_container:
                    // The popup and its selector are built once and reused; later taps only toggle
                    // them.
                    if (mCitySectionSelectView == null) {
                        mCitySectionSelectView = new SectionSelectView(getActivity());
                        mCitySectionSelectView.setRefreshSectionListener(mCityRefreshSectionListener);
                        FrameLayout frameLayout = new FrameLayout(getContext());
                        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        frameLayout.addView(mCitySectionSelectView.getRecyclerView());
                        final int[] location = new int[2];
                        mDivider.getLocationOnScreen(location);
                        // The popup fills from below the divider to the bottom of the screen, e.g.
                        // a 1920 px screen with the divider's top at 300 and height 2 gives 1920 -
                        // 300 - 2 = 1618.
                        final int height = DensityUtils.getScreenHeight(getContext()) - location[1] - mDivider.getHeight();
                        mCitySectionSelectView.setHeight(height);
                        mCitySectionSelectView.setIsWrapContent(true);
                        // Focusable, so it takes touches and back presses while shown.
                        mCityPopupWindow = new PopupWindow(frameLayout, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
                        mCityPopupWindow.setTouchable(true);
                        mCityPopupWindow.setOutsideTouchable(true);
                        mCityPopupWindow.setAnimationStyle(R.style.Animation_Dialog);
                        mCityPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        mCityPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.sdk_color_black_opaque_more)));
                        // Dismissing by an outside touch or back still resets the filter bar's
                        // icon and color.
                        mCityPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                cityCollapse();
                            }
                        });
                        frameLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sdk_color_black_opaque_more));
                        // A tap on the dimmed area below the list closes the popup.
                        frameLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cityCollapse();
                            }
                        });
                    }
                    // A second tap on an open filter closes it.
                    boolean isExpand = mCitySectionSelectView.isExpand();
                    if (isExpand) {
                        cityCollapse();
                    } else {
                        // The section is rebuilt on every open from the current city list, with
                        // the first entry ("全部") marked as selected.
                        mCitySectionSelectView.clear();
                        CitySectionList newList = CityUtil.createSectionListRank(getActivity());
                        newList.dtoList = mCityRegionDTOs;
                        newList.currentSelectedPosition = 0;
                        mCitySectionSelectView.addSectionList(newList);
                        cityExpand();
                    }
                    break;
                case R.id.area_filter_container:
                    // Districts depend on a city, so nothing opens until a city is chosen.
                    if (mCityId == null) {
                        ToastManager.show(getContext(), "请先选择城市");
                        break;
                    }
                    if (mAreaSectionSelectView == null) {
                        mAreaSectionSelectView = new SectionSelectView(getActivity());
                        mAreaSectionSelectView.setRefreshSectionListener(mAreaRefreshSectionListener);
                        FrameLayout frameLayout = new FrameLayout(getContext());
                        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        frameLayout.addView(mAreaSectionSelectView.getRecyclerView());
                        final int[] location = new int[2];
                        mDivider.getLocationOnScreen(location);
                        // Same height rule as the city popup.
                        final int height = DensityUtils.getScreenHeight(getContext()) - location[1] - mDivider.getHeight();
                        mAreaSectionSelectView.setHeight(height);
                        mAreaSectionSelectView.setIsWrapContent(true);
                        mAreaPopupWindow = new PopupWindow(frameLayout, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
                        mAreaPopupWindow.setTouchable(true);
                        mAreaPopupWindow.setOutsideTouchable(true);
                        mAreaPopupWindow.setAnimationStyle(R.style.Animation_Dialog);
                        mAreaPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        mAreaPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.sdk_color_black_opaque_more)));
                        mAreaPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                areaCollapse();
                            }
                        });
                        frameLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sdk_color_black_opaque_more));
                        frameLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                areaCollapse();
                            }
                        });
                    }
                    boolean isAreaExpand = mAreaSectionSelectView.isExpand();
                    if (isAreaExpand) {
                        areaCollapse();
                    } else {
                        // Rebuilt from the districts loaded for the current city, again starting
                        // on the "全部" entry.
                        mAreaSectionSelectView.clear();
                        CitySectionList newList = CityUtil.createSectionListRank(getActivity());
                        newList.dtoList = mAreaRegionDTOs;
                        newList.currentSelectedPosition = 0;
                        mAreaSectionSelectView.addSectionList(newList);
                        areaExpand();
                    }
                    break;
            }

        }
    };

    /**
     * Reached from the toggle, from taps on the dimmed area, from the popup's dismiss listener and
     * after a choice; it puts back the grey fold icon and the normal text color.
     */
    public void cityCollapse() {
        mCitySectionSelectView.collapse();
        mCityPopupWindow.dismiss();
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_fold_grey);
        mTvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        mTvCity.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_008));
    }

    /**
     * The selector expands before the popup shows, and the bar turns orange with the unfold icon.
     */
    public void cityExpand() {
        mCitySectionSelectView.expand();
        mCityPopupWindow.showAsDropDown(mDivider);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_unfold_grey);
        // Mutating first keeps the orange tint from spreading to other users of the same drawable
        // resource.
        drawable.mutate();
        drawable = TintUtils.tintDrawable(drawable, ContextCompat.getColor(getContext(), R.color.sdk_color_orange));
        mTvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        mTvCity.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_orange));
    }

    /**
     * Same reset as cityCollapse, applied to the district bar.
     */
    public void areaCollapse() {
        mAreaSectionSelectView.collapse();
        mAreaPopupWindow.dismiss();
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_fold_grey);
        mTvArea.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        mTvArea.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_008));
    }

    /**
     * Same as cityExpand, applied to the district bar.
     */
    public void areaExpand() {
        mAreaSectionSelectView.expand();
        mAreaPopupWindow.showAsDropDown(mDivider);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_unfold_grey);
        drawable.mutate();
        drawable = TintUtils.tintDrawable(drawable, ContextCompat.getColor(getContext(), R.color.sdk_color_orange));
        mTvArea.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        mTvArea.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_orange));
    }

    /**
     * The new choice is read from preRegionDTO throughout this method.
     */
    SectionSelectView.RefreshSectionListener mCityRefreshSectionListener = new SectionSelectView.RefreshSectionListener<RegionDTO>() {
        @Override
        public void refresh(RegionDTO preRegionDTO, RegionDTO regionDTO) {
            // It returns early only when both ids are set and equal. The "全部" entry has no id, so
            // any move to or from it always reloads.
            if (preRegionDTO.getId() == null) {
            } else if (regionDTO.getId() == null) {
            } else if (preRegionDTO.getId().equals(regionDTO.getId())) {
                return;
            }
            cityCollapse();
            // "全部" is matched by name, and picking it clears the city filter and restores the "城市"
            // label.
            if ("全部".equals(preRegionDTO.getName())) {
                mCityId = null;
                mTvCity.setText("城市");
            }else {
                mCityId = preRegionDTO.getId();
                mTvCity.setText(preRegionDTO.getName());
            }
            // A new city invalidates the district. The district filter and its choices are reset,
            // and the list and anchor are cleared so the next response starts from page one.
            mTvArea.setText("区县");
            mAreaId = null;
            // Keeps index 0; the list is never empty because loadData always puts "全部" there.
            mAreaRegionDTOs.subList(1, mAreaRegionDTOs.size()).clear();
            mPageAnchor = null;
            mDTOs.clear();
            mAdapter.notifyDataSetChanged();
            // Districts are fetched only for a concrete city; with "全部" the district list stays
            // holding only its first entry.
            if (mCityId == null) {

            }else {
                mHandler.loadCitySub(mCityId);
            }

            // Anchor is null here, so the response for this call is handled as a first page.
            mHandler.listAllLeaseProjects(BuildConfig.NAMESPACE, mCityId, mAreaId, "", mPageAnchor);

        }
    };

    /**
     * Works like the city listener but leaves the city and its district list as they are.
     */
    SectionSelectView.RefreshSectionListener mAreaRefreshSectionListener = new SectionSelectView.RefreshSectionListener<RegionDTO>() {
        @Override
        public void refresh(RegionDTO preRegionDTO, RegionDTO regionDTO) {
            // Same early-return rule as the city listener: only equal non-null ids skip the
            // reload.
            if (preRegionDTO.getId() == null) {
            } else if (regionDTO.getId() == null) {
            } else if (preRegionDTO.getId().equals(regionDTO.getId())) {
                return;
            }
            areaCollapse();
            if ("全部".equals(preRegionDTO.getName())) {
                mAreaId = null;
                mTvArea.setText("区县");
            }else {
                mAreaId = preRegionDTO.getId();
                mTvArea.setText(preRegionDTO.getName());
            }
            // Resetting the anchor makes any late next-page response for the old district fail the
            // anchor check and get dropped.
            mPageAnchor = null;
            mDTOs.clear();
            mAdapter.notifyDataSetChanged();
            mHandler.listAllLeaseProjects(BuildConfig.NAMESPACE, mCityId, mAreaId, "", mPageAnchor);
        }
    };

    private void initData() {
        // The adapter wraps mDTOs itself, so later changes to that list show after
        // notifyDataSetChanged.
        mAdapter = new AllLeaseProjectAdapter(getActivity(), mDTOs);
        mListView.setAdapter(mAdapter);

        mLoadingFooter = new LoadingFooter(getActivity());
        // Added with isSelectable false, so the footer row cannot be clicked as an item.
        mListView.addFooterView(mLoadingFooter.getView(), null, false);

        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The chosen project goes to the detail screen as JSON, together with the consult
                // flag.
                LeaseProjectDTO dto = mAdapter.getItem(i);
                LeaseProjectDetailActivity.actionActivity(getContext(), GsonHelper.toJson(dto),mConsultFlag);
            }
        });
    }

    /**
     * Id 1 carries the city list, id 2 the districts of a city, and id 100 a listing page; any
     * other id is ignored.
     */
    final void onRequestComplete(RestRequestBase request,RestResponseBase response) {
        switch (request.getId()) {
            case 1:
                List<RegionDTO> regions = ((ListRequest) request).getRegionDTOs();
                if (CollectionUtils.isNotEmpty(regions)) {
                    // Appended after "全部"; an empty or null result leaves only that entry.
                    mCityRegionDTOs.addAll(regions);
                }
                break;
            case 2:
                // An empty district result leaves the previous districts in place.
                List<RegionDTO> saReqs = ((ListChildRequest) request).getRegionDTOs();
                if (CollectionUtils.isNotEmpty(saReqs)) {
                    // The districts of the city chosen before go; the "全部" entry stays first.
                    mAreaRegionDTOs.subList(1, mAreaRegionDTOs.size()).clear();
                    mAreaRegionDTOs.addAll(saReqs);

                    // The area selector exists only after the district bar has been tapped once;
                    // before that, the next open builds it from this list.
                    if (mAreaSectionSelectView == null) {

                    } else {
                        mAreaSectionSelectView.clear();
                        CitySectionList newList = CityUtil.createSectionListRank(getActivity());
                        newList.dtoList = mAreaRegionDTOs;
                        newList.currentSelectedPosition = 0;
                        mAreaSectionSelectView.addSectionList(newList);
                        // Refreshes the selector so an open popup shows the new districts at once.
                        mAreaSectionSelectView.updateUI();
                    }

                }

                break;
            case 100:
                // A null anchor in the sent command marks a first-page load. Old rows are dropped
                // only now, when the new page has arrived.
                // A next-page response whose anchor is no longer the current one belongs to an
                // earlier filter and is dropped.
                if (((ListLeaseProjectsCommand) request.getCommand()).getPageAnchor() != null
                        && !((ListLeaseProjectsCommand) request.getCommand()).getPageAnchor().equals(mPageAnchor)) {
                    break;
                }
                if(((ListLeaseProjectsCommand) request.getCommand()).getPageAnchor() == null) {
                    mDTOs.clear();
                    mAdapter.notifyDataSetChanged();
                }
                // The listing request is expected to answer with
                // EntryListLeaseProjectsRestResponse.
                listLeaseProjectsResponse resp = ((EntryListLeaseProjectsRestResponse) response).getResponse();

                // With a null body, rows, anchor and footer stay as they were, apart from the
                // first-page clear above.
                if(resp != null) {
                    List<LeaseProjectDTO> activityDTOList = resp.getProjects();
                    if (CollectionUtils.isNotEmpty(activityDTOList)) {
                        mDTOs.addAll(activityDTOList);
                        mAdapter.notifyDataSetChanged();

                        //刷新游标和LoadingFooter状态
                        mPageAnchor = resp.getNextPageAnchor();
                        if(mPageAnchor != null){
                            mLoadingFooter.setState(LoadingFooter.State.Idle);
                        }else{
                            mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                        }
                    } else {
                        // An empty page ends paging.
                        mPageAnchor = null;
                        mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                    }
                }

                // Success is shown when there are rows or more pages. A first page with no
                // projects sets the anchor to null and leaves the count at 0, so the empty message
                // appears.
                if (mPageAnchor != null || mAdapter.getCount() != 0) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                }else {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                }

                break;
        }
    }

    /**
     * Old rows stay on screen until the first page arrives, because only the id 100 handler clears
     * them.
     */
    public void loadFirstPageAndScrollToTop(){
        ListViewUtils.smoothScrollListViewToTop(mListView);
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        mPageAnchor = null;
        loadData();
    }

    /**
     * Rebuilds both region lists from scratch and reloads them along with the current listing.
     */
    public void loadData() {
        //将全部放在第0个
        RegionDTO dto = new RegionDTO();
        dto.setName("全部");
        mCityRegionDTOs.clear();
        mAreaRegionDTOs.clear();
        mCityRegionDTOs.add(dto);
        mAreaRegionDTOs.add(dto);

        // Cities are always reloaded; districts only when a city is already chosen, which keeps
        // the district list valid after a reload.
        mHandler.loadAllCities();
        if (mCityId != null) {
            mHandler.loadCitySub(mCityId);
        }
        // Sent with whatever anchor is current; from loadFirstPageAndScrollToTop that is always
        // null.
        mHandler.listAllLeaseProjects(BuildConfig.NAMESPACE, mCityId, mAreaId, "", mPageAnchor);
    }

    /**
     * A fling falls into the default branch, so the flag set by the touch scroll stays true until
     * the list comes to rest.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch(scrollState){
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(!isUserOperation){
            return;
        }

        if(mLoadingFooter.getState() == LoadingFooter.State.Loading
                || mLoadingFooter.getState() == LoadingFooter.State.TheEnd){
            return;
        }

        // Continues only when the last row, the footer included, is visible; e.g. first 10 +
        // visible 6 with 16 total is not below 16, so it goes on.
        if (firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }

        //第一次初始化界面时，不会加载数据
        if (totalItemCount == 0) {
            return;
        }

        //空白数据，不会加载数据
        if (totalItemCount == mListView.getHeaderViewsCount()
                + mListView.getFooterViewsCount()) {
            return;
        }

        if (mAdapter.getCount() <= 0) {
            return;
        }

        // The RUNNING callback then sets the footer to Loading, which blocks repeat calls until
        // the response or error comes back.
        mHandler.listAllLeaseProjects(BuildConfig.NAMESPACE, mCityId, mAreaId, "", mPageAnchor);
    }

    @Override
    public void onUiSceneRetry() {
        mPageAnchor = null;
        mDTOs.clear();
        mAdapter.notifyDataSetChanged();
        mHandler.listAllLeaseProjects(BuildConfig.NAMESPACE, mCityId, mAreaId, "", mPageAnchor);
    }

}
