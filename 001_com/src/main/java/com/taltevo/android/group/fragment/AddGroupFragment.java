/*
 * Lists groups near the user's position and lets the user search groups by name, loading further
 * pages when the user drags to the bottom of the list. Both modes share one list, one footer and
 * the paging state: nearby pages are counted by an offset, search pages follow an anchor returned
 * by the server. A nearby load first needs a position, so while either coordinate is -1 it locates
 * (falling back to stored preferences) and then requests page 1. The first edit of the search box
 * switches to search mode, and clearing the box empties the list without leaving it. Each reply is
 * checked against its own command, and the footer state decides whether another load may start.
 */
package com.taltevo.android.group.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.group.GroupHandler;
import com.taltevo.android.group.adapter.GroupAdapter;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.rest.group.ListNearbyGroupsRequest;
import com.taltevo.android.rest.group.SearchRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.map.LocateResultListener;
import com.taltevo.android.sdk.map.LocationMsg;
import com.taltevo.android.sdk.map.MapHelper;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.ListNearbyGroupsRestResponse;
import com.taltevo.rest.group.SearchGroupCommand;
import com.taltevo.rest.group.SearchRestResponse;
import com.taltevo.rest.ui.group.ListNearbyGroupBySceneCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增群组页面
 * <ul>
 * <li>搜索栏</li>
 * <li>新建公开群按钮</li>
 * <li>群组列表</li>
 * </ul>
 */
public class AddGroupFragment extends BaseFragment implements RestCallback, AbsListView.OnScrollListener {

    /**
     * Cursor for the next search page, taken from each search reply; null makes the next search
     * replace the list instead of appending.
     */
    private Long nextPageAnchor = null;
    /**
     * Last nearby page whose reply arrived; 0 after a reset, so the next request is page
     * 1.
     */
    private int pageOffset = 0;
    /**
     * Selects which request loadData sends and which replies onRestComplete accepts.
     */
    private int loadMode = LOAD_MODE_NEARBY;
    private static final int LOAD_MODE_SEARCH = 1;
    private static final int LOAD_MODE_NEARBY = 2;

    private static final int REST_SEARCH = 1;
    private static final int REST_NEARBY = 2;

    private MapHelper mMapHelper;
    private List<GroupDTO> groupDTOs = new ArrayList<>();

    private CleanableEditText etSearch;
    ListView listView;
    private TextView tvNew;


    private LoadingFooter loadingFooter;
    GroupAdapter adapter;
    private GroupHandler groupHandler;
    /**
     * Set when a touch scroll starts and cleared when scrolling goes idle; a fling keeps the
     * previous value, so onScroll can keep loading during it.
     */
    private boolean isUserOperation;
    /**
     * -1 on either coordinate means no position yet, which makes loadNearby locate instead of
     * requesting.
     */
    private double longitude = -1;
    private double latitude = -1;

    public static void actionActivity(Context context) {
        // The fragment class name travels as the fragmentName extra to the FragmentLaunch host.
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", AddGroupFragment.class.getName());
        context.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.title_add_public_group);
        // Pan mode moves the window for the keyboard instead of resizing the list.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View view = inflater.inflate(R.layout.fragment_add_group, container, false);
        etSearch = (CleanableEditText) view.findViewById(R.id.txt_search);
        listView = (ListView) view.findViewById(android.R.id.list);
        tvNew = (TextView) view.findViewById(R.id.tv_new_public_group);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the adapter is built, because the adapter receives groupHandler.
        prepare();

        loadingFooter = new LoadingFooter(getActivity());
        // The non-selectable footer still counts in totalItemCount, which onScroll compares
        // against.
        listView.addFooterView(loadingFooter.getView(), null, false);

        // groupDTOs is later changed in place and update() then notifies this adapter.
        adapter= new GroupAdapter(getActivity(), groupHandler, groupDTOs);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(mOnMildItemClickListener);
        listView.setOnScrollListener(this);
        tvNew.setOnClickListener(mMildClickListener);
        etSearch.addTextChangedListener(textWatcher);

        mMapHelper = new MapHelper(getActivity());

        // With both coordinates still -1 this first call starts locating.
        loadNearby();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (!isUserOperation) {
            return;
        }
        // Loading means a request or locate is in progress; TheEnd means the last page has
        // arrived.
        if (loadingFooter.getState() == LoadingFooter.State.Loading || loadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }

        // 判断是否滚动到底部
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            // 如果是自动加载,可以在这里放置异步加载数据的代码
            if (totalItemCount == 0) {
                return;
            } else if (totalItemCount == listView.getHeaderViewsCount() + listView.getFooterViewsCount()) {
                // Only header and footer rows are present: with no headers and one footer,
                // totalItemCount 1 equals 0 + 1.
                return;
            } else if (adapter.getCount() <= 0 ) {
                return;
            }
            // Example: 20 groups plus the footer give totalItemCount 21; firstVisibleItem 12 with
            // 9 visible rows gives 21 >= 21, so the next page is requested.
            loadData();
        }
    }

    private void prepare() {
        // After a successful join, reload the current mode's list from its first page so the list
        // reflects the change.
        groupHandler = new GroupHandler(getActivity()) {
            @Override
            public void onJoinGroupListener(long groupId, boolean success) {
                super.onJoinGroupListener(groupId, success);
                if (success) {
                    reset();
                    loadData();
                }
            }
        };
    }

    private void locate() {

        // A Loading footer also makes onScroll and loadData skip requests while the position is
        // pending.
        loadingFooter.setState(LoadingFooter.State.Loading);
        mMapHelper.locate(new LocateResultListener() {
            @Override
            public void locateResult(LocationMsg locationMsg) {
                // Locate types that carry a usable position
                switch (locationMsg.getLocateType()) {
                    case 61:
                    case 65:
                    case 66:
                    case 68:
                    case 161:
                        longitude = locationMsg.getLongitude();
                        latitude = locationMsg.getLatitude();
                        break;
                    default:
                        // Other locate types use stored coordinates, which end at 0 rather than
                        // -1, so loadNearby will not start locating again.
                        loadLocationFromPreference();
                        break;
                }

                // A search typed while locating owns the list and its cursor now.
                if (loadMode != LOAD_MODE_NEARBY) {
                    return;
                }
                // Only the search anchor is cleared; the page sent still comes from pageOffset,
                // which is 0 on the first load and so sends page 1.
                nextPageAnchor = null;
                loadNearby();
            }
        });
    }

    private void loadLocationFromPreference() {
        String longitudeString = SharedPreferenceManager.getString(getActivity(), "longitude", "");
        String latitudeString = SharedPreferenceManager.getString(getActivity(), "latitude", "");
        // Missing values give 0, 0 so loading can go ahead instead of locating again.
        if (Utils.isNullString(longitudeString)|| Utils.isNullString(latitudeString)) {
            longitude = 0;
            latitude = 0;
            return;
        }

        try {
            longitude = Double.parseDouble(longitudeString);
            latitude = Double.parseDouble(latitudeString);
            // A stored -1 would count as no position in loadNearby, so the longitude is turned
            // into 0.
            if (longitude == -1) {
                longitude = 0.0;
            }
        } catch (NumberFormatException e) {
            longitude = 0.0;
            latitude = 0.0;
        }
    }

    private void loadData() {
        // Only an Idle footer lets a load start; a null footer, before onViewCreated, does not
        // block.
        if (loadingFooter != null && loadingFooter.getState() != LoadingFooter.State.Idle) {
            return;
        }

        switch (loadMode) {
            case LOAD_MODE_SEARCH:
                search();
                break;
            case LOAD_MODE_NEARBY:
                loadNearby();
                break;
        }
    }
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit, including clearing the box, restarts search mode from the first page.
            resetSearch();
        }
    };
    private void resetSearch() {
        loadMode = LOAD_MODE_SEARCH;
        reset();
        search();
    }
    private void search() {

        // An empty query clears the list and sends nothing, leaving the footer Idle through reset.
        if (etSearch.getText() == null
            || TextUtils.isEmpty(etSearch.getText().toString())) {
            reset();
            return;
        }

        SearchGroupCommand cmd = new SearchGroupCommand();
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        cmd.setNamespaceId(BuildConfig.NAMESPACE);
        cmd.setQueryString(etSearch.getText().toString());
        // A null anchor asks for the first page, and onRestComplete reads that same null to
        // replace rather than append.
        cmd.setPageAnchor(nextPageAnchor);

        SearchRequest request = new SearchRequest(getActivity(), cmd);
        request.setId(REST_SEARCH);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void loadNearby() {
        if (longitude == -1 || latitude == -1) {
            locate();
            return;
        }
        // Request the page after the last one loaded, so the first request after reset carries 1;
        // the counter advances when the reply arrives. Example: 0 sends 1, which replaces the list;
        // the next scroll sends 2, which appends.
        ListNearbyGroupBySceneCommand cmd = new ListNearbyGroupBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setLongitude(longitude);
        cmd.setLatitude(latitude);
        cmd.setPageOffset(pageOffset + 1);

        ListNearbyGroupsRequest request = new ListNearbyGroupsRequest(getActivity(), cmd);
        request.setId(REST_NEARBY);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void update() {
        if (adapter == null) {
            return;
        }

        // Skips the refresh while the fragment is not attached to its activity.
        if (!isAdded()) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns both cursors to their first-page values and the footer to Idle so loadData can run
     * again, then empties the shown list.
     */
    private void reset() {
        nextPageAnchor = null;
        pageOffset = 0;
        if (loadingFooter != null) {
            loadingFooter.setState(LoadingFooter.State.Idle);
        }

        groupDTOs.clear();
        update();
    }
    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The footer row's position equals the list size, so a tap on it falls outside this
            // range.
            if (position >= 0 && position < groupDTOs.size()) {
                GroupDTO groupDTO = groupDTOs.get(position);
                if (groupDTO != null) {
                    PublicGroupInfoFragment.action(getActivity(), groupDTO.getId());
                }
            }
        }
    };
    /**
     * Holds this fragment so the click can reach its activity.
     */
    private MildClickListener mMildClickListener = new NewPublicGroupClickListener(this);

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_SEARCH:
                // Drops replies that arrive after leaving search mode or whose query no longer
                // matches the box. Example: typing "ab" sends "a" and then "ab"; a late "a" reply
                // fails the equals test and cannot overwrite the newer results.
                if (loadMode != LOAD_MODE_SEARCH || etSearch.getText() == null
                        || !etSearch.getText().toString().equals(((SearchGroupCommand)request.getCommand()).getQueryString())) {
                    break;
                }
                // A request sent without an anchor was for the first page, so its reply replaces
                // the list; later pages append.
                if (((SearchGroupCommand)request.getCommand()).getPageAnchor() == null) {
                    groupDTOs.clear();
                }
                nextPageAnchor = ((SearchRestResponse)response).getResponse().getNextPageAnchor();
                List<GroupDTO> result = ((SearchRestResponse)response).getResponse().getGroups();
                if (result == null) {
                    loadingFooter.setState(LoadingFooter.State.TheEnd);
                } else if (result.size() > 0) {
                    groupDTOs.addAll(result);
                    // A null anchor in a non-empty reply means there is no further page.
                    if (nextPageAnchor == null) {
                        loadingFooter.setState(LoadingFooter.State.TheEnd);
                    } else {
                        loadingFooter.setState(LoadingFooter.State.Idle);
                    }
                } else {
                    loadingFooter.setState(LoadingFooter.State.TheEnd);
                }
                update();
                break;
            case REST_NEARBY:
                if (loadMode != LOAD_MODE_NEARBY) {
                    break;
                }
                // The counter advances only here, to the page this reply was for, so a failed
                // request leaves it unchanged and the next scroll asks for the same page again.
                pageOffset = ((ListNearbyGroupBySceneCommand)request.getCommand()).getPageOffset().intValue();
                if (1 == ((ListNearbyGroupBySceneCommand)request.getCommand()).getPageOffset().intValue()) {
                    groupDTOs.clear();
                }
                // This local list shadows the field; this.groupDTOs is the list the adapter shows.
                List<GroupDTO> groupDTOs = ((ListNearbyGroupsRestResponse)response).getResponse().getGroups();
                // A null or empty page falls through to TheEnd; a non-empty page sets Idle so
                // scrolling can fetch more.
                if (groupDTOs == null) {

                } else if (groupDTOs.size() > 0) {
                    loadingFooter.setState(LoadingFooter.State.Idle);
                    this.groupDTOs.addAll(groupDTOs);
                    update();
                    break;
                }
                loadingFooter.setState(LoadingFooter.State.TheEnd);
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                // Loading blocks loadData and onScroll until the request ends.
                loadingFooter.setState(LoadingFooter.State.Loading);
                break;
            case QUIT:
            case FAILED:
                // An Idle footer after a quit or failure lets the next scroll to the bottom try
                // again.
                loadingFooter.setState(LoadingFooter.State.Idle);
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMapHelper != null) {
            // The null check covers a stop that comes before onViewCreated has created the helper.
            mMapHelper.onStop();
        }
    }
}
