/*
 * Shows a screen for picking a community and returns the chosen id and name to the caller through
 * setResult. On start it asks the server for four hot residential and four hot commercial
 * communities, tries to locate the device for two nearby ones, and loads a locally saved history
 * of past picks. Typing in the search bar sends paged keyword searches whose results replace the
 * home sections in a list that pages further as the user scrolls. Every REST request carries one
 * of four ids so that the shared onRestComplete, onRestError and onRestStateChanged callbacks can
 * send each response to its own list, adapter and section title. When started with the logoff
 * flag, leaving without a pick logs the user out.
 */
package com.taltevo.android.modual.auth.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.adapter.CommunityAdapter;
import com.taltevo.android.modual.address.adapter.CommunityGridAdapter;
import com.taltevo.android.modual.auth.common.rest.ListHotCommunitiesRequest;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.address.ListNearbyMixCommunitiesRequest;
import com.taltevo.android.rest.address.SearchCommunitiesRequest;
import com.taltevo.android.sdk.map.LocateResultListener;
import com.taltevo.android.sdk.map.LocationMsg;
import com.taltevo.android.sdk.map.MapHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NoScrollGridView;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.NotificationUtils;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.CommunityDTO;
import com.taltevo.rest.address.ListNearbyMixCommunitiesCommand;
import com.taltevo.rest.address.ListNearbyMixCommunitiesCommandResponse;
import com.taltevo.rest.address.ListNearbyMixCommunitiesCommandV2Response;
import com.taltevo.rest.address.ListNearbyMixCommunitiesRestResponse;
import com.taltevo.rest.address.ListNearbyMixCommunitiesV2RestResponse;
import com.taltevo.rest.address.SearchCommunitiesRestResponse;
import com.taltevo.rest.address.SearchCommunityCommand;
import com.taltevo.rest.community.CommunityDoc;
import com.taltevo.rest.community.CommunityType;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 选取社区界面
 */
public class CommunityChooseActivity extends BaseFragmentActivity implements ActivityCompat.OnRequestPermissionsResultCallback,
        PermissionUtils.PermissionListener, LocateResultListener, RestCallback, UiSceneView.OnUiSceneRetryListener {

    /**
     * Intent extra holding the optional community type code; when absent, mCommunityType stays
     * null and nothing is filtered by type.
     */
    private static final String KEY_COMMUNITY_TYPE = "key_community_type";

    /**
     * Name of the SharedPreferences file that holds the pick history as one JSON array under
     * PREF_KEY_HISTORY.
     */
    private static final String PREF_NAME = "pref_community_choose";

    private static final String PREF_KEY_HISTORY = "pref_community_history";

    /**
     * Caps saved history at six entries per community type in cacheHistory, and also caps how many
     * untyped history entries loadCommunityByType shows.
     */
    private static final int COMMUNITY_HISTORY_MAX_LIMIT_BY_TYPE = 6;

    /**
     * Request ids read back through request.getId() in the REST callbacks to tell the four kinds
     * of response apart.
     */
    private static final int REST_SEARCH_COMMUNITY = 1;
    private static final int REST_NEARBY_COMUNITY = 2;
    private static final int REST_HOT_COMUNITY = 3;
    private static final int REST_HOT_PARK = 4;
    /**
     * Intent extra telling the screen to log the user out when it closes without a pick.
     */
    private static final String KEY_LOGOFF_WHEN_CANCEL = "key_logoff_when_cancel";

    /**
     * Request code for the app settings screen; onActivityResult checks it and tries to locate
     * again once the user comes back.
     */
    private static final int REQUEST_PERMISSION_SETTING = 100;

    /**
     * Most recent live instance, set in onCreate and cleared in onDestroy only while it still
     * points at that same activity.
     */
    public static CommunityChooseActivity instance = null;

    /**
     * Full history as loaded from and saved to preferences, holding every type; the grid shows the
     * filtered copy below, not this list.
     */
    private List<CommunityDTO> mHistoryCommunities = new ArrayList<CommunityDTO>();

    //按类别筛选后实际展示的历史社区
    private List<CommunityDTO> mHistoryCommunitiesForShow = new ArrayList<CommunityDTO>();

    /**
     * Backing lists shared with the grid adapters by reference, so each response edits these lists
     * in place and then calls notifyDataSetChanged.
     */
    private List<CommunityDTO> mNearbyCommunities = new ArrayList<CommunityDTO>();
    private List<CommunityDTO> mHotCommunities = new ArrayList<CommunityDTO>();
    private List<CommunityDTO> mHotParks = new ArrayList<CommunityDTO>();

    private EditText mEditSearch;

    //main page
    private LinearLayout mLayoutNearbyTitle;
    private LinearLayout mLayoutHotParkTitle;
    private LinearLayout mLayoutHotCommunityTitle;
    NoScrollGridView mGvCommunitiesHot;
    NoScrollGridView mGvParkHot;
    NoScrollGridView mGvCommunitiesNearby;
    NoScrollGridView mGvCommunitiesHistory;

    //search result
    private FrameLayout mLayoutSearchResult;
    ListView searchResultListView;
    CommunityAdapter searchResultAdapter;
    LoadingFooter mLoadingFooter;
    private UiSceneView mUiSceneView;

    private MapHelper mMapHelper;
    private LocationMsg mLocationMsg;

    /**
     * Community type code from the intent, or null when the caller gave none; it sets the title,
     * the search and nearby filters, and history filtering.
     */
    private Byte mCommunityType;

    /**
     * Keyword of the latest non-empty search, reused when the list pages further and when the user
     * retries after an error.
     */
    String searchKeyword = "";
    /**
     * One-based page number sent with each search; typing resets it to 1, and scrolling to the
     * bottom adds 1 before the next request.
     */
    int mPageOffset = 1;

    private List<CommunityDTO> searchResultList = new ArrayList<CommunityDTO>();

    private CommunityGridAdapter mHistoryCommunityAdapter;
    private CommunityGridAdapter mNearbyCommunityAdapter;
    private CommunityGridAdapter mHotCommunityAdapter;
    private CommunityGridAdapter mHotParkAdapter;

    // 是否已经选择了社区
    private boolean mCommunityChoosen = false;

    // 取消之后是否需要注销
    private boolean mLogoffWhenCancel = false;

    /**
     * Shared handler for the cancel button and the clear-history label.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cancel:
                    onBackPressed();
                    break;
                case R.id.tv_clear_history:
                    clearHistory();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Starts the screen without the logoff flag.
     */
    public static void actionActivityForResult(Activity activity, int requestCode, Byte communityType) {
        actionActivityForResult(activity, requestCode, communityType, false);
    }

    /**
     * Puts the type extra only when it is non-null, so that parseArguments can tell "no type"
     * apart from a real code.
     */
    public static void actionActivityForResult(Activity activity, int requestCode, Byte communityType, boolean logoffWhenCancel) {
        Intent intent = new Intent(activity, CommunityChooseActivity.class);
        intent.putExtra(KEY_LOGOFF_WHEN_CANCEL, logoffWhenCancel);
        if (communityType != null) {
            intent.putExtra(KEY_COMMUNITY_TYPE, communityType);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Unlike the Activity overloads, this one never sets the logoff extra, so parseArguments reads
     * false for it.
     */
    public static void actionActivityForResult(Fragment fragment, int requestCode, Byte communityType) {
        Intent intent = new Intent(fragment.getActivity(), CommunityChooseActivity.class);
        if (communityType != null) {
            intent.putExtra(KEY_COMMUNITY_TYPE, communityType);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The steps run in a fixed order: parseArguments sets mCommunityType before initViews picks
     * the title, prepare makes mMapHelper before initViews calls locate, and initViews finds the
     * views before initListeners attaches to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_community_choose);
        instance = this;
        setSupportHomeButtonFinish(false);
        parseArguments();
        prepare();
        initViews();
        initListeners();

        listHotCommunities();
        listHotParks();
    }

    /**
     * The home case calls onBackPressed and then falls through to the default break, so the
     * superclass still sees the item.
     */
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
            default:
                break;
        }

        return super.onOptionsItemMildSelected(item);
    }

    /**
     * With the logoff flag, going back logs the user out and opens the logon screen before closing
     * this one.
     */
    @Override
    public void onBackPressed() {
        if (mLogoffWhenCancel ) {
            offline();
            LogonActivity.actionActivity(this);
        }
        finish();
    }

    /**
     * Handles only the return from the app settings screen: if location permission was granted
     * there, locating starts again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case REQUEST_PERMISSION_SETTING:
                if(PermissionUtils.hasPermissionForLocation(CommunityChooseActivity.this)) {
                    locate();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When the logoff flag is set and no community was returned, logs out on destroy; this runs
     * even when onBackPressed already called offline.
     */
    @Override
    protected void onDestroy() {
        if(mLogoffWhenCancel) {
            if(!mCommunityChoosen) {
                offline();
            }
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Logs the session out: cancels notification 1, marks the local preferences offline, empties
     * the session id and disconnects the client controller.
     */
    private void offline() {
        NotificationUtils.cancelNotification(this, 1);
        LocalPreferences.offLine(this);
        StaticUtils.setSessionId("");
        TaltevoApp.getClientController().disconnect(true);
    }

    @Override
    protected void onStop() {
        if(mMapHelper != null) {
            mMapHelper.onStop();
        }
        super.onStop();
    }

    /**
     * Hands the result to PermissionUtils first and only falls back to the superclass when
     * PermissionUtils does not handle it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (!PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults,this)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Called through the PermissionUtils listener once location is granted; the location result
     * comes back in locateResult.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        mMapHelper.locate(this);
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    /**
     * A null location shows the "定位失败" tile in the nearby grid, and a real one starts the nearby
     * request with its latitude and longitude.
     */
    @Override
    public void locateResult(LocationMsg locationMsg) {
        mLocationMsg = locationMsg;
        if(mLocationMsg == null) {
            //定位失败,展示特殊图标
            locateFailed();
        }else{
            listNearbyMixCommunities(mLocationMsg.getLatitude(), mLocationMsg.getLongitude());
        }
    }

    /**
     * 准备工作
     */
    private void prepare() {
        mMapHelper = new MapHelper(this);
    }

    /**
     * 解析参数
     */
    private void parseArguments() {
        // With no extras at all, both the type and the logoff flag keep their defaults of null and
        // false.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }

        if (bundle.containsKey(KEY_COMMUNITY_TYPE)) {
            mCommunityType = bundle.getByte(KEY_COMMUNITY_TYPE);
        }

        mLogoffWhenCancel = bundle.getBoolean(KEY_LOGOFF_WHEN_CANCEL, false);
    }

    /**
     * initSearchBar runs first because it sets mEditSearch, which locate uses later in this method
     * to hide the keyboard.
     */
    private void initViews() {
        initSearchBar();

        // The title follows the type: residential and commercial each get their own string, and a
        // null or any other code gets the generic title.
        if (mCommunityType == null) {
            setTitle(R.string.community_choose);
        } else {
            switch (CommunityType.fromCode(mCommunityType)) {
                case RESIDENTIAL:
                    setTitle(R.string.title_activity_community);
                    break;
                case COMMERCIAL:
                    setTitle(R.string.enterprise_choose_community);
                    break;
                default:
                    setTitle(R.string.community_choose);
                    break;
            }
        }

        // The three section titles stay hidden until a response or a failed location brings in
        // something to show.
        mLayoutNearbyTitle = (LinearLayout) findViewById(R.id.layout_nearby_title);
        mLayoutHotParkTitle = (LinearLayout) findViewById(R.id.layout_hot_park_title);
        mLayoutHotCommunityTitle = (LinearLayout) findViewById(R.id.layout_hot_community_title);

        //默认先隐藏homePage的3个Section
        mLayoutNearbyTitle.setVisibility(View.GONE);
        mLayoutHotParkTitle.setVisibility(View.GONE);
        mLayoutHotCommunityTitle.setVisibility(View.GONE);

        mGvCommunitiesHistory = (NoScrollGridView) findViewById(R.id.gridview_communities_history);
        mGvCommunitiesNearby = (NoScrollGridView) findViewById(R.id.gridview_communities_nearby);
        mGvCommunitiesHot = (NoScrollGridView) findViewById(R.id.gridview_hot_communities);
        mGvParkHot = (NoScrollGridView) findViewById(R.id.gridview_hot_park);

        // Each adapter wraps one of the backing lists above, so clearing or filling that list
        // changes what its grid draws.
        mHistoryCommunityAdapter = new CommunityGridAdapter(this, mHistoryCommunitiesForShow);
        mNearbyCommunityAdapter = new CommunityGridAdapter(this, mNearbyCommunities);
        mHotCommunityAdapter = new CommunityGridAdapter(this, mHotCommunities);
        mHotParkAdapter = new CommunityGridAdapter(this, mHotParks);

        mGvCommunitiesHistory.setAdapter(mHistoryCommunityAdapter);
        mGvCommunitiesNearby.setAdapter(mNearbyCommunityAdapter);
        mGvCommunitiesHot.setAdapter(mHotCommunityAdapter);
        mGvParkHot.setAdapter(mHotParkAdapter);

        // The footer is added without data and is not selectable, and it shows the paging state:
        // Idle, Loading, TheEnd or Error.
        searchResultListView = (ListView) findViewById(R.id.list_search_result);
        //为listview添加footer的view
        mLoadingFooter = new LoadingFooter(this);
        searchResultListView.addFooterView(mLoadingFooter.getView(), null, false);

        searchResultAdapter = new CommunityAdapter(this, searchResultList);
        searchResultListView.setAdapter(searchResultAdapter);

        mLayoutSearchResult = (FrameLayout) findViewById(R.id.layout_search_result);
        // The scene view sits over the result list in the same frame and shows the loading, empty
        // or failed states; it stays hidden until a search runs.
        mUiSceneView = new UiSceneView(this, searchResultListView);
        mLayoutSearchResult.addView(mUiSceneView.getView());
        mUiSceneView.setEmptyMsg(R.string.community_choose_search_result_empty);
        mUiSceneView.hide();
        mUiSceneView.setOnRetryListener(this);


        // Placed after the nearby adapter and title are set up, since a missing permission makes
        // locate call locateFailed, which needs both.
        locate();


        loadHistory();
    }

    /**
     * Without location permission, shows the failure tile right away and offers a dialog; its
     * positive button either asks again through PermissionUtils with request code 1, when Android
     * says a rationale should be shown, or opens this app's system settings so onActivityResult
     * can check again. With permission, it asks MapHelper for a fix, which comes back in
     * locateResult.
     */
    final void locate() {
        if (!PermissionUtils.hasPermissionForLocation(this)) {
            SmileyUtils.hideSoftInput(this, mEditSearch);
            //定位失败时也需要展示地址信息
            locateFailed();
            new AlertDialog.Builder(this)
                    .setTitle("应用希望获取您的位置")
                    .setMessage("您的位置有助于准确推荐附近社区")
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            //判断是否应该显示申请权限的提示
                            if (PermissionUtils.shouldShowRequestPermissionRationale(CommunityChooseActivity.this, PermissionUtils.PERMISSION_LOCATION)) {
                                //请求一次权限
                                PermissionUtils.requestPermissions(CommunityChooseActivity.this,
                                        PermissionUtils.PERMISSION_LOCATION,
                                        getResources().getString(R.string.community_choose_location_services_disable),
                                        getResources().getString(R.string.community_choose_enable_location_services),
                                        1
                                );
                            }else{
                                //跳设置
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                            }
                        }
                    })
                    .create()
                    .show();
        } else {
            mMapHelper.locate(this);
        }
    }

    private void initSearchBar() {
        //standard tool bar
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Opens the search view expanded and focused, then finds its inner EditText by the support
        // library's search_src_text id to watch the typed text.
        SearchView mSearchEditText = (SearchView) findViewById(R.id.searchView);
        mSearchEditText.onActionViewExpanded();
        mSearchEditText.setIconified(false);
        mSearchEditText.setQueryHint("搜索");

        mEditSearch = (EditText) mSearchEditText.findViewById(R.id.search_src_text);
        mEditSearch.addTextChangedListener(searchTextWatcher);
    }

    /**
     * 搜索框输入变化时重新搜索
     */
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // s here is the text before the edit, so the list is hidden as soon as typing starts
            // from an empty box.
            if (s.length() == 0) {
                searchResultListView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Every change searches again from the first page, so a response for page 1 replaces the
        // old results instead of adding to them.
        @Override
        public void afterTextChanged(Editable s) {
            String keyword = "";
            if(s != null) {
                keyword = s.toString();
            }
            mPageOffset = 1;
            search(keyword);
        }
    };

    private void initListeners() {
        findViewById(R.id.btn_cancel).setOnClickListener(mMildClickListener);
        findViewById(R.id.tv_clear_history).setOnClickListener(mMildClickListener);

        searchResultListView.setOnItemClickListener(onSearchResultItemClickListener);
        searchResultListView.setOnScrollListener(mSearchListScrollListener);

        mGvCommunitiesHistory.setOnItemClickListener(mOnHistoryCommunityClickListener);
        mGvCommunitiesNearby.setOnItemClickListener(mOnNearbyCommunityClickListener);
        mGvCommunitiesHot.setOnItemClickListener(mOnHotCommunityClickListener);
        mGvParkHot.setOnItemClickListener(mOnHotParkClickListener);

    }

    /**
     * An empty keyword sends no request and hides both the list and the scene view; otherwise it
     * sends the keyword, the current mPageOffset and the type filter.
     */
    final void search(String keyword) {
        if (Utils.isNullString(keyword)) {
            this.searchResultListView.setVisibility(View.GONE);
            this.mUiSceneView.hide();
        }else {
            synchronized (this.searchKeyword) {
                this.searchKeyword = keyword;
            }
            SearchCommunityCommand cmd = new SearchCommunityCommand();
            cmd.setKeyword(searchKeyword);
            cmd.setPageOffset(mPageOffset);
            cmd.setCommunityType(mCommunityType);

            SearchCommunitiesRequest request = new SearchCommunitiesRequest(this, cmd);
            request.setId(REST_SEARCH_COMMUNITY);
            request.setRestCallback(this);
            executeRequest(request.call());
        }
    }

    /**
     * Puts one placeholder named "定位失败" in place of the nearby list; the nearby click listener
     * knows it by that name and tries to locate again.
     */
    private void locateFailed() {
        CommunityDTO locateFailed = new CommunityDTO();
        locateFailed.setName("定位失败");

        mNearbyCommunities.clear();
        mNearbyCommunities.add(locateFailed);
        mNearbyCommunityAdapter.notifyDataSetChanged();

        mLayoutNearbyTitle.setVisibility(View.VISIBLE);
    }

    /**
     * 附近的小区和园区
     */
    private void listNearbyMixCommunities(final Double latigtue, final Double longitude) {
        ListNearbyMixCommunitiesCommand cmd = new ListNearbyMixCommunitiesCommand();

        cmd.setCommunityType(mCommunityType);
        cmd.setLatigtue(latigtue);
        cmd.setLongitude(longitude);
        cmd.setPageSize(2);
        cmd.setPageAnchor(null);

        ListNearbyMixCommunitiesRequest request = new ListNearbyMixCommunitiesRequest(this, cmd);
        request.setId(REST_NEARBY_COMUNITY);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    //热门小区的对应的数据
    private void listHotCommunities() {
        ListNearbyMixCommunitiesCommand cmd = new ListNearbyMixCommunitiesCommand();

        cmd.setCommunityType((byte) 0);
        cmd.setPageSize(4); //热门小区显示4个
        cmd.setPageAnchor(null);

        ListHotCommunitiesRequest request = new ListHotCommunitiesRequest(this, cmd);
        request.setId(REST_HOT_COMUNITY);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    //热门园区对应的数据
    private void listHotParks() {
        ListNearbyMixCommunitiesCommand cmd = new ListNearbyMixCommunitiesCommand();
        cmd.setCommunityType((byte) 1);
        cmd.setPageSize(4); //热门园区显示4个
        cmd.setPageAnchor(null);

        ListHotCommunitiesRequest request = new ListHotCommunitiesRequest(this, cmd);
        request.setId(REST_HOT_PARK);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * A null community is treated as a cancel through onBackPressed; otherwise the id and name go
     * back as extras, and mCommunityChoosen is set so onDestroy skips logging out.
     */
    final void returnResult(CommunityDTO community) {
        //收起软键盘
        SmileyUtils.hideSoftInput(this, this.mEditSearch);

        if (community == null) {
            onBackPressed();
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("key_community_id", community.getId());
        intent.putExtra("key_community_name", community.getName());
        setResult(Activity.RESULT_OK, intent);

        mCommunityChoosen = true;
        finish();
    }

    //
//搜索结果中,点击条目
//点击热门小区grid
//点击历史小区grid
//点击附近小区grid
//点击热门园区grid
//返回的逻辑都是一样的
//
    private AdapterView.OnItemClickListener onSearchResultItemClickListener =new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads through the list view rather than the adapter, so a position that lands on the
            // footer gives a null community and returnResult handles it as a cancel.
            CommunityDTO community = (CommunityDTO) searchResultListView.getItemAtPosition(position);

            cacheHistory(community);
            loadHistory();
            returnResult(community);
        }
    };

    private AdapterView.OnItemClickListener mOnHistoryCommunityClickListener = new OnMildItemClickListener() {

        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            CommunityDTO community = (CommunityDTO)mGvCommunitiesHistory.getItemAtPosition(position);
            returnResult(community);
        }
    };

    /**
     * Communities with no name are returned as they are; the one named "定位失败" is the placeholder
     * from locateFailed and retries locating instead of returning.
     */
    private AdapterView.OnItemClickListener mOnNearbyCommunityClickListener = new OnMildItemClickListener() {

        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            CommunityDTO community = (CommunityDTO)mGvCommunitiesNearby.getItemAtPosition(position);
            if(community == null){
                returnResult(community);
            }else if(community.getName() == null){
                returnResult(community);
            }else if(community.getName().equals("定位失败")){
                //重新定位
                locate();
            }else{
                returnResult(community);
            }
        }
    };

    private AdapterView.OnItemClickListener mOnHotCommunityClickListener = new OnMildItemClickListener() {

        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            CommunityDTO community = (CommunityDTO)mGvCommunitiesHot.getItemAtPosition(position);
            returnResult(community);
        }
    };

    private AdapterView.OnItemClickListener mOnHotParkClickListener = new OnMildItemClickListener() {

        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            CommunityDTO park = (CommunityDTO)mGvParkHot.getItemAtPosition(position);
            returnResult(park);
        }
    };

    /**
     * Loads the next page only while the user is dragging the list, so a layout pass or a fling
     * that moves without a finger down does not trigger it.
     */
    private AbsListView.OnScrollListener mSearchListScrollListener = new AbsListView.OnScrollListener() {
        private boolean isUserOperation = false;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    isUserOperation = false;
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    isUserOperation = true;
                    break;
                default:
                    break;
            }
        }

        // All guards must pass: not already loading, not at the end, scrolled to the last row, and
        // at least one real result. With 10 results plus the footer, totalItemCount is 11; first
        // visible 3 plus 8 visible makes 11, which is not less than 11, so mPageOffset goes from 1
        // to 2 and page 2 is requested.
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (!isUserOperation) {
                return;
            }

            if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
                return;
            }

            if (mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
                return;
            }

            //非触底情况
            if ((firstVisibleItem + visibleItemCount) < totalItemCount) {
                return;
            }
            //空列表情况
            if (totalItemCount == 0) {
                return;
            }
            //仅footer情况
            if (totalItemCount == searchResultListView.getHeaderViewsCount() + searchResultListView.getFooterViewsCount()) {
                return;
            }
            if (searchResultAdapter.getCount()<=0) {
                return;
            }

            mPageOffset += 1;
            search(searchKeyword);
        }
    };

    /**
     * Sends each response to its section by the id set when the request was built; returning true
     * marks the response handled here.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        boolean processed = false;
        switch (request.getId()) {
            case REST_SEARCH_COMMUNITY:
                SearchCommunitiesRestResponse searchResponse = (SearchCommunitiesRestResponse) response;

                List<CommunityDoc> dtos = searchResponse.getResponse();

                // Page 1 replaces the old results, and later pages add to them.
                if (mPageOffset == 1) {
                    searchResultList.clear();
                }

                // Each search document is copied into a CommunityDTO, so the result list and
                // adapter work with the same type as the grids.
                if (dtos != null && dtos.size() != 0) {
                    for(CommunityDoc s : dtos){
                        CommunityDTO communityDTO = new CommunityDTO();
                        communityDTO.setId(s.getId());
                        communityDTO.setName(s.getName());
                        communityDTO.setCommunityType(s.getCommunityType());
                        communityDTO.setCityId(s.getCityId());
                        communityDTO.setCityName(s.getCityName());

                        searchResultList.add(communityDTO);
                    }
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                    searchResultListView.setVisibility(View.VISIBLE);
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                } else {
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                    searchResultListView.setVisibility(View.GONE);
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                }
                searchResultAdapter.notifyDataSetChanged();
                processed = true;
                break;

            case REST_NEARBY_COMUNITY:
                ListNearbyMixCommunitiesRestResponse nearbyResponse = (ListNearbyMixCommunitiesRestResponse) response;

                // The nearby list is replaced, not added to, so a retry after locating again drops
                // the failure tile; a null or empty response hides the section.
                ListNearbyMixCommunitiesCommandResponse dtoResponse = nearbyResponse.getResponse();

                if (dtoResponse == null) {
                    mLayoutNearbyTitle.setVisibility(View.GONE);
                }else if(dtoResponse.getDtos() == null){
                    mLayoutNearbyTitle.setVisibility(View.GONE);
                }else if (dtoResponse.getDtos().size() > 0) {
                    mNearbyCommunities.clear();
                    mNearbyCommunities.addAll(dtoResponse.getDtos());
                    mNearbyCommunityAdapter.notifyDataSetChanged();
                    mLayoutNearbyTitle.setVisibility(View.VISIBLE);
                } else {
                    mLayoutNearbyTitle.setVisibility(View.GONE);
                }

                processed = true;
                break;
            case REST_HOT_COMUNITY:
                ListNearbyMixCommunitiesV2RestResponse hotResponse = (ListNearbyMixCommunitiesV2RestResponse) response;

                ListNearbyMixCommunitiesCommandV2Response hotDtoResponse = hotResponse.getResponse();

                // A null response changes nothing; a non-null list is added to the hot list
                // without clearing it first, and that list is requested only once, from onCreate.
                if (hotDtoResponse == null) {

                }else{
                    List<CommunityDTO> d = hotDtoResponse.getDtos();
                    if(d == null){
                        mLayoutHotCommunityTitle.setVisibility(View.GONE);
                    }else if(d.size() > 0){
                        mHotCommunities.addAll(d);
                        mHotCommunityAdapter.notifyDataSetChanged();
                        mLayoutHotCommunityTitle.setVisibility(View.VISIBLE);
                    }else{
                        mLayoutHotCommunityTitle.setVisibility(View.GONE);
                    }
                }
                processed = true;
                break;
            case REST_HOT_PARK:
                ListNearbyMixCommunitiesV2RestResponse hotParkResponse = (ListNearbyMixCommunitiesV2RestResponse) response;

                ListNearbyMixCommunitiesCommandV2Response hotParkDtoResponse = hotParkResponse.getResponse();

                if (hotParkDtoResponse == null) {

                }else{
                    List<CommunityDTO> d = hotParkDtoResponse.getDtos();
                    if(d == null){
                        mLayoutHotParkTitle.setVisibility(View.GONE);
                    }else if(d.size() > 0){
                        mHotParks.addAll(d);
                        mHotParkAdapter.notifyDataSetChanged();
                        mLayoutHotParkTitle.setVisibility(View.VISIBLE);
                    }else{
                        mLayoutHotParkTitle.setVisibility(View.GONE);
                    }
                }
                processed = true;
                break;
        }
        return processed;
    }

    /**
     * Only search failures are handled here, by setting the footer and scene view to their failed
     * states; other requests return false.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        boolean processed = false;
        switch (request.getId()) {
            case REST_SEARCH_COMMUNITY:
                mLoadingFooter.setState(LoadingFooter.State.Error);
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                processed = true;
                break;
        }
        return processed;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                switch (request.getId()) {
                    case REST_SEARCH_COMMUNITY:
                        mLoadingFooter.setState(LoadingFooter.State.Loading);
                        // The full-screen loading state shows only while there are no results yet,
                        // so loading a later page shows just the footer spinner.
                        if (searchResultList == null || searchResultList.size() == 0) {
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
                        }
                        break;
                    case REST_NEARBY_COMUNITY:
                        break;
                    case REST_HOT_COMUNITY:
                        break;
                    case REST_HOT_PARK:
                        break;
                }
                break;
            case DONE:
                break;
            // A search that quits is shown the same way as a failed one.
            case QUIT:
                switch (request.getId()) {
                    case REST_SEARCH_COMMUNITY:
                        mLoadingFooter.setState(LoadingFooter.State.Error);
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                        break;
                }
                break;
        }
    }

    private void hideHistoryView() {
        findViewById(R.id.layout_history_control).setVisibility(View.GONE);
        findViewById(R.id.gridview_communities_history).setVisibility(View.GONE);
    }

    private void showHistoryView() {
        findViewById(R.id.layout_history_control).setVisibility(View.VISIBLE);
        findViewById(R.id.gridview_communities_history).setVisibility(View.VISIBLE);
    }

    /**
     * With no type filter, the whole saved history is removed; with a filter, only entries of that
     * type are dropped and the rest are written back. The loop walks a copy because removing from
     * the list it iterates would throw ConcurrentModificationException.
     */
    final void clearHistory() {
        hideHistoryView();

        mHistoryCommunitiesForShow.clear();
        mHistoryCommunityAdapter.notifyDataSetChanged();

        //清除本地文件缓存
        SharedPreferences sp = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        //如果没有限定类型,清除全部历史
        if(mCommunityType == null){
            sp.edit().remove(PREF_KEY_HISTORY).apply();
        }else{
            //限定了园区或者小区时只删除该类别的历史,再重新写一遍GSON
            List<CommunityDTO> dtoList = new ArrayList<>();
            dtoList.addAll(mHistoryCommunities);
            for(CommunityDTO i : dtoList){
                //过滤小区/园区
                if(i.getCommunityType() != null && i.getCommunityType().byteValue() == mCommunityType.byteValue()){
                    //具体的删
                    mHistoryCommunities.remove(i);
                }
            }
            String history = GsonHelper.toJson(mHistoryCommunities);
            sp.edit().putString(PREF_KEY_HISTORY, history).apply();
        }
    }

    /**
     * Rebuilds the full and the shown history from preferences each time, so it can be called
     * again right after cacheHistory. Malformed JSON is caught and leaves the full list empty.
     */
    final void loadHistory() {
        SharedPreferences sp = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        //Gson 解析
        String history = sp.getString(PREF_KEY_HISTORY, "");

        mHistoryCommunities.clear();

        if (!Utils.isNullString(history)) {
            try {
                mHistoryCommunities.addAll(GsonHelper.newGson().fromJson(history, new TypeToken<List<CommunityDTO>>() {
                }.getType()));
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        //根据类别加载缓存到 mHistoryCommunitiesForShow
        loadCommunityByType();

        mHistoryCommunityAdapter.notifyDataSetChanged();

        // The history block shows only when at least one entry passes the type filter.
        if (mHistoryCommunitiesForShow == null) {
            hideHistoryView();
        }else if(mHistoryCommunitiesForShow.size() > 0){
            showHistoryView();
        }else{
            hideHistoryView();
        }
    }

    /**
     * With no type, shows the six newest entries; for example, 9 saved entries give subList(0, 6).
     * With a type, keeps only the entries whose type matches, skipping null entries.
     */
    private void loadCommunityByType(){
        //配合类别:更新mHistoryCommunitiesForShow
        mHistoryCommunitiesForShow.clear();

        if(mCommunityType == null){
            //不限类别时只取前几个
            if(mHistoryCommunities.size() > COMMUNITY_HISTORY_MAX_LIMIT_BY_TYPE){
                mHistoryCommunitiesForShow.addAll(mHistoryCommunities.subList(0, COMMUNITY_HISTORY_MAX_LIMIT_BY_TYPE));
            }else{
                mHistoryCommunitiesForShow.addAll(mHistoryCommunities);
            }
        }else{
            //根据类型有选择的加入
            for(CommunityDTO dto : mHistoryCommunities){
                if(dto == null){
                    continue;
                }
                // Compares the two Byte values with ==, which tests whether they are the same
                // object, not whether they hold equal values.
                if(dto.getCommunityType() == mCommunityType){
                    mHistoryCommunitiesForShow.add(dto);
                }
            }
        }
    }

    /**
     * Keeps the newest pick first and caps each type at six. The loop stops at the first entry
     * whose toString matches the new one, ignoring case, and idx is then its position; before that
     * it counts residential and commercial entries and notes the last index of each.
     */
    final void cacheHistory(CommunityDTO community) {
        //还要注意按照条目的类型分类板块

        int idx = 0;
        boolean exist = false;

        int lastResIdx = -1;
        int lastComIdx = -1;

        int typeLimitedRes = 0;
        int typeLimitedCom = 0;

        for (CommunityDTO entity : mHistoryCommunities) {
            if (entity.toString().equalsIgnoreCase(community.toString())) {
                exist = true;
                break;
            }

            if(entity.getCommunityType() != null){
                if(entity.getCommunityType().byteValue() == CommunityType.COMMERCIAL.getCode()){
                    lastComIdx = idx;
                    typeLimitedCom ++;
                }else if(entity.getCommunityType().byteValue() == CommunityType.RESIDENTIAL.getCode()){
                    lastResIdx = idx;
                    typeLimitedRes ++;
                }
            }

            idx++;
        }

        // 有重复的数据,直接移到第一位
        if (exist) {
            mHistoryCommunities.remove(idx);
        } else {
            // An untyped pick uses a total cap of 12: when the list holds 12 or more entries, the
            // last one is dropped before the new pick is added.
            if(community.getCommunityType() == null){
                if(mHistoryCommunities.size() >= 12){
                    mHistoryCommunities.remove(mHistoryCommunities.size() - 1);
                }
            }else{
                //根据类别处理
                switch (CommunityType.fromCode(community.getCommunityType())){
                    case RESIDENTIAL:
                        // For example, with six residential entries, the last at index 9, a new
                        // residential pick removes index 9 and then goes in at index 0.
                        if(typeLimitedRes >= COMMUNITY_HISTORY_MAX_LIMIT_BY_TYPE){
                            mHistoryCommunities.remove(lastResIdx);
                        }
                        break;
                    case COMMERCIAL:
                        if(typeLimitedCom >= COMMUNITY_HISTORY_MAX_LIMIT_BY_TYPE){
                            mHistoryCommunities.remove(lastComIdx);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        //此时history应该有空位了
        mHistoryCommunities.add(0, community);

        // update local cache
        cacheHistoryToSharedPreferences();
    }

    //保存历史到本地缓存
    private void cacheHistoryToSharedPreferences() {
        SharedPreferences sp = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String history = GsonHelper.toJson(mHistoryCommunities);
        sp.edit().putString(PREF_KEY_HISTORY, history).apply();
    }

    /**
     * Retry repeats the last keyword at the current page offset.
     */
    @Override
    public void onUiSceneRetry() {
        search(this.searchKeyword);
    }
}
