/*
 * Lets the user pick a residential community and returns it to the calling activity as an activity
 * result. Once a region is known, the device is located and nearby communities are loaded page by
 * page. Typing in the search box switches to a keyword search within the chosen region, which uses
 * its own page counter. A history block lists the member's current community and up to five past
 * choices kept in SharedPreferences. Picking an item from either list writes the history and
 * finishes the activity; the add-community screen returns its result straight through.
 */
package com.taltevo.android.modual.address;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.modual.address.adapter.CommunitySimpleAdapter;
import com.taltevo.android.modual.address.adapter.SimpleListAdapter;
import com.taltevo.android.modual.address.fragment.AddCommunityFragment;
import com.taltevo.android.modual.region.RegionActivity;
import com.taltevo.android.rest.address.ListNearbyCommunitiesRequest;
import com.taltevo.android.rest.address.SearchCommunitiesRequest;
import com.taltevo.android.sdk.map.ILocationListener;
import com.taltevo.android.sdk.map.LocationMsg;
import com.taltevo.android.sdk.map.MapHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.CommunityDTO;
import com.taltevo.rest.address.ListNearbyCommunitiesRestResponse;
import com.taltevo.rest.address.ListNearbyCommunityCommand;
import com.taltevo.rest.address.SearchCommunitiesRestResponse;
import com.taltevo.rest.address.SearchCommunityCommand;
import com.taltevo.rest.community.CommunityDoc;
import com.taltevo.rest.community.CommunityType;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads nearby or searched communities through REST requests that report back to this activity's
 * RestCallback methods. Swipe-to-refresh restarts the current mode from its first page.
 */
public class LocateActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener, RestCallback{
    
    private static final String TAG = LocateActivity.class.getSimpleName();

    /**
     * Bundle keys for the region used to scope the search. They are read from the launch intent
     * and also written into the result bundle.
     */
    public static final String KEY_CITY_NAME = "city-communityName";
    public static final String KEY_CITY_ID = "city-communityId";
    public static final String KEY_SUPPORT_COMMUNITY_ADD = "key_support_community_add";

    /**
     * mCurrentMode picks whether paging, refreshing and the scroll-to-end trigger run the nearby
     * query or the keyword search.
     */
    private static final int MODE_NEARBY = 1;
    private static final int MODE_SEARCH = 2;
    int mCurrentMode = MODE_NEARBY;

    /**
     * Names the SharedPreferences file and the key in it that holds the serialized history string.
     */
    private static final String PREF_KEY_LOCATION = "pref_key_location";
    private static final String PREF_KEY_COMMUNITY = "pref_key_community";
    private TextView blankHint;
    private LinearLayout blankLayout;
    private Button btnAddCommunity;
    
    /**
     * 定位用的对象
     */
    private MapHelper mMapHelper;
    LocationMsg mLocationMsg;

    
    private TextView mCityView;
    
    /**
     * Request ids that onRestComplete switches on to tell a nearby-list response from a search
     * response.
     */
    private static final int REST_COMMUNITY_NEARBY = 1;
    
    /**
     * Request codes matched in onActivityResult for the region picker, the search result screen
     * and the add-community screen.
     */
    public static final int REQUEST_CODE_REGION = 20002;
    public static final int REQUEST_CODE_SEARCH_RESULT = 20001;
    public static final int REQUEST_CODE_COMMUNITY_ADD = 20004;
    
    long mRegionId;
    String mRegionName;
    /**
     * Set to false when the caller fixes the region through the intent, so tapping the city label
     * does not open the region picker.
     */
    boolean isCitySelecteEnable = true;
    private boolean isSupportCommunityAdd = false;
    
    private SwipeRefreshLayout mSwipeRefreshLayout;
    
    /**
     * Backing list for mAdapter, shared by both modes. A response for page 1 clears it; later
     * pages append to it.
     */
    private List<CommunityDTO> mCommunityDTOs = new ArrayList<CommunityDTO>();
    CommunitySimpleAdapter mAdapter;
    ListView mListView;
    LoadingFooter mLoadingFooter;
    /**
     * The last page offset sent for each mode. Each request increments its counter first, so after
     * a reset to 0 the first request asks for page 1.
     */
    private long mPageLong = 0;
    private int mPageInt = 0;
    private static final int REST_SEARCH_COMMUNITY = 2;
    
    //search
    EditText etSearch;
    String mKeyword;
    
    /**
     * mHistoryItems holds every loaded history entry, with the current community first when the
     * member is active. mShownHistoryItems holds only the entries that got a row, in row order, so
     * a row position indexes into it directly.
     */
    ArrayList<HistoryItem> mHistoryItems;
    private ArrayList<HistoryItem> mShownHistoryItems = new ArrayList<>();
    /**
     * The community being returned, which resultCommunity reads from. It is set just before every
     * call to resultCommunity.
     */
    private HistoryItem mHistoryItem;
    private SimpleListAdapter mHistoryAdapter;
    LinearLayout mHistoryLayout;
    private ListView mHistoryListView;
    
    /**
     * Handles the two buttons wired in initListeners. Clearing history deletes the stored string
     * as well as the in-memory entries.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            switch (view.getId()){
                case R.id.clear_history:
                    SharedPreferences sp = getSharedPreferences(PREF_KEY_LOCATION, MODE_PRIVATE);
                    sp.edit().remove(PREF_KEY_COMMUNITY).apply();
                    mHistoryItems.clear();
                    mHistoryLayout.setVisibility(View.GONE);
                break;
                case R.id.btn_add_community:
                    // Passes whatever has been typed in the search box as the suggested name, or
                    // an empty name when the box is empty.
                    String communityName = "";
                    if (TextUtils.isEmpty(etSearch.getText()))
                        communityName = "";
                    else
                        communityName = etSearch.getText().toString();
                    AddCommunityFragment.request(LocateActivity.this, mRegionName, mRegionId, communityName, REQUEST_CODE_COMMUNITY_ADD);
                    break;
            }
        }
    };

    /**
     * Starts this screen for a result. The bundle may carry KEY_CITY_ID and KEY_CITY_NAME to fix
     * the region, and KEY_SUPPORT_COMMUNITY_ADD to enable the add button.
     */
    public static void actionActivityForResult(Activity activity, Bundle bundle, int requestCode){
        Intent intent = new Intent(activity, LocateActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locate);
        
        //解析Intent传过来的参数
        parseArguments();
        
        // Order matters here. parseArguments sets mRegionId before initLocate checks it, and
        // initView creates the footer and lists that the nearby load and the list callbacks use.
        initView();
        initLocate();
        initListeners();
    }
    
    /**
     * Chooses the region. If the caller passed both the id and the name, they are used and the
     * city becomes fixed. Otherwise the member's own city is used and stays selectable.
     */
    public void parseArguments(){
        Bundle bundle = getIntent().getExtras();

        // A missing bundle or a missing flag both leave community adding off.
        isSupportCommunityAdd = bundle != null && bundle.getBoolean(KEY_SUPPORT_COMMUNITY_ADD, false);

        if (bundle != null && bundle.containsKey(KEY_CITY_ID)
                && bundle.containsKey(KEY_CITY_NAME)) {
            mRegionId = bundle.getLong(KEY_CITY_ID);
            mRegionName = bundle.getString(KEY_CITY_NAME);
            isCitySelecteEnable = false;
        } else {
            mRegionId = EntityHelper.getMyCityId();
            mRegionName = EntityHelper.getMyCityName();
        }
    }

    /**
     * Wires the search box, the result list with its non-selectable loading footer, and swipe
     * refresh, then builds the history block.
     */
    private void initView(){
        blankLayout = (LinearLayout)findViewById(R.id.blank);
        blankHint = (TextView)findViewById(R.id.blank_hint);
        etSearch = (EditText)findViewById(R.id.txt_search);
        etSearch.addTextChangedListener(mTextWatcher);
        btnAddCommunity = (Button) findViewById(R.id.btn_add_community);

        mListView = (ListView) this.findViewById(R.id.list_search_result);
        mAdapter = new CommunitySimpleAdapter(LocateActivity.this, mCommunityDTOs);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mCommunityItemClickListener);
        mListView.setOnScrollListener(mListScrollListener);
        mLoadingFooter = new LoadingFooter(this);
        // With isSelectable set to false the footer row does not take item clicks. List positions
        // then line up with mAdapter, which has no header rows.
        mListView.addFooterView(mLoadingFooter.getView(), null, false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        
        initHistory();
    }

    /**
     * Turns the loaded history into rows of the form "name(city)" for display.
     */
    private void initHistory() {
        mHistoryLayout = (LinearLayout)findViewById(R.id.layout_history);
        Button mClearHistory = (Button) findViewById(R.id.clear_history);
        loadHistory();
        ArrayList<String> list = new ArrayList<String>();
        // Null items and items without a city name are left out of the displayed list, and
        // mShownHistoryItems keeps the shown items in row order. When nothing is left, the history
        // block is hidden.
        for (int i = 0; i < mHistoryItems.size(); i++) {
            HistoryItem item = mHistoryItems.get(i);
            if (item == null) {
            } else if (TextUtils.isEmpty(item.cityName)) {
            } else {
                list.add(item.communityName + "(" + item.cityName + ")");
                mShownHistoryItems.add(item);
            }
        }
        mHistoryAdapter = new SimpleListAdapter(LocateActivity.this, list);
        mHistoryListView = (ListView) findViewById(R.id.list_history);
        mHistoryListView.setAdapter(mHistoryAdapter);
        mHistoryListView.setOnItemClickListener(mHistoryItemClickListener);
        if(list.size() == 0){
            mHistoryLayout.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        findViewById(R.id.btn_add_community).setOnClickListener(mMildClickListener);
        findViewById(R.id.clear_history).setOnClickListener(mMildClickListener);
    }
    
    /**
     * load the current community and the cached history items.
     */
    private void loadHistory() {
        mHistoryItems = new ArrayList<>();

        // The member's current community always goes first. It is not stored in preferences,
        // because cacheHistoryCommunity skips it.
        if (EntityHelper.isCurrentMemberActive()) {
            String communityName = EntityHelper.getCurrentCommunityName();
            long communityId = EntityHelper.getCurrentCommunityId();
            String cityName = EntityHelper.getMyCityName();
            long cityId = EntityHelper.getMyCityId();
            HistoryItem item = new HistoryItem(communityName, communityId, cityName, cityId);
            mHistoryItems.add(item);
        }
        
        SharedPreferences sp = getSharedPreferences(PREF_KEY_LOCATION, MODE_PRIVATE);
        
        String historyString = sp.getString(PREF_KEY_COMMUNITY, "");
        ELog.d(TAG, "loadHistory " + historyString);
        // The stored string is a list of entries separated by ";", each in the form
        // HistoryItem.toString writes. Each entry is parsed back with the string constructor.
        if (!Utils.isNullString(historyString)) {
            // load history from cache.
            String[] communitys = historyString.split(";");
            for (int i = 0; i < communitys.length; i++) {
                mHistoryItems.add(new HistoryItem(communitys[i]));
            }
        }
    }

    /**
     * request current position.if there is no city, then select a city.
     */
    private void initLocate(){
        mCurrentMode = MODE_NEARBY;
        mMapHelper = new MapHelper(this);
        // The nearby list comes from the device position, not from mRegionId. A zero region id
        // means no city is known yet, so the region picker opens instead of locating.
        if (mRegionId != 0) {
            mMapHelper.locate(new ILocationListener() {
                
                @Override
                public void onLocationResult(LocationMsg location) {
                    mCurrentMode = MODE_NEARBY;
                    mLocationMsg = location;
                    loadCommunitiesNearby();
                }
            });
        } else {
            selectCity();
        }
    }
    
    /**
     * select a city.
     */
    final void selectCity(){
        RegionActivity.request(LocateActivity.this, REQUEST_CODE_REGION);
    }

    /**
     * cache the selected community in the history and return it as the result.
     */
    final void selectCommunity(HistoryItem item){
        // Writes the history before resultCommunity, because resultCommunity finishes the
        // activity.
        mHistoryItem = item;
        cacheHistoryCommunity(item);
        resultCommunity();
    }
    
    /**
     * Rewrites the history string with the chosen item first, followed by older entries, keeping
     * at most five entries. Choosing the current community leaves the history unchanged.
     */
    private void cacheHistoryCommunity(HistoryItem item) {
        long cid = EntityHelper.getCurrentCommunityId();
        if (cid == item.communityId) {
            // 当前小区
            return;
        }

        SharedPreferences prefs = getSharedPreferences(PREF_KEY_LOCATION, MODE_PRIVATE);
        // index counts the entries written so far, starting at 1 for the chosen item. Example:
        // history current(7), A, B, C, D, E and C chosen gives "C;A;B;D;E", because the loop
        // breaks once index reaches 5 after E.
        int index = 1;
        StringBuffer buffer = new StringBuffer();
        buffer.append(item);
        buffer.append(";");
        // Entries for the current community and earlier copies of the chosen item are skipped, so
        // neither appears twice.
        for (int i = 0; i < mHistoryItems.size(); i++) {
            HistoryItem hItem = mHistoryItems.get(i);
            if (hItem.communityId == cid) {
                // 当前小区
                continue;
            }
            if (item.communityId == hItem.communityId) {
                // 适配已选择的小区
                continue;
            }
            buffer.append(hItem);
            buffer.append(";");
            index++;
            if (index >= 5) {
                // 最多保存5条记录
                break;
            }
        }
        // Every entry is written with a trailing ";", so the final separator is removed before
        // saving.
        if (buffer.lastIndexOf(";") == buffer.length() - 1) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
        ELog.d(TAG, "cacheHistoryCommunity " + buffer);
        prefs.edit().putString(PREF_KEY_COMMUNITY, buffer.toString()).apply();
    }

    /**
     * return the selected community to the caller. close this.
     */
    private void resultCommunity(){
        // Packs the id, name and region of mHistoryItem into the result extras and closes the
        // screen with RESULT_OK.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putLong("key_community_id", mHistoryItem.communityId);
        bundle.putLong("key_community_id", mHistoryItem.communityId);
        bundle.putString("key_community_name", mHistoryItem.communityName);
        bundle.putString(KEY_CITY_NAME, mHistoryItem.cityName);
        bundle.putLong(KEY_CITY_ID, mHistoryItem.cityId);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
    
    /**
     * Shows the blank view when the adapter has no rows and the list otherwise. The visibility
     * checks run only while the activity is not finishing.
     */
    private void updateUI() {
        if(mAdapter == null) {
            return ;
        }
        if(!isFinishing()) {
            ELog.d(TAG, "updateUI, mAdapter = " + mAdapter.getCount());

            // When adding is supported, the add button is shown and the hint text is not changed.
            // Otherwise the hint is either a generic empty message or one that quotes the typed
            // text.
            if (mAdapter.getCount() == 0) {		// 搜索结果为空
                // blank view
                blankLayout.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                if (isSupportCommunityAdd) {
                    btnAddCommunity.setVisibility(View.VISIBLE);
                } else {
                    btnAddCommunity.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(etSearch.getText())) {
                        blankHint.setText(R.string.empty_result);
                    } else {
                        blankHint.setText(getString(R.string.search_blank_start) + etSearch.getText().toString() + getString(R.string.search_blank_end));
                    }
                }
            } else {
                blankLayout.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Puts the region name, or a "my city" label when the name is empty, in the action view. Its
     * click listener honours isCitySelecteEnable.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_locate, menu);
        View view = menu.findItem(R.id.meun_locate).getActionView();
        mCityView = (TextView) view.findViewById(R.id.tv_city);

        mCityView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isCitySelecteEnable) {
                    selectCity();
                }
            }
        });
        if(TextUtils.isEmpty(mRegionName)){
            mCityView.setText(R.string.city_of_mine);
        }else{
            mCityView.setText(mRegionName);
        }
        
        return true;
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
        if(mMapHelper == null) {
            return ;
        }
        mMapHelper.onStop();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only OK results that carry data are handled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        if (Activity.RESULT_OK == resultCode && data != null) {
            switch (requestCode) {
                // A new region updates the label and reruns the keyword search, which moves the
                // screen into search mode even when no keyword has been typed.
                case REQUEST_CODE_REGION:
                    mRegionName = data.getExtras().getString("region_name");
                    mRegionId = data.getExtras().getLong("region_id");
                    if(TextUtils.isEmpty(mRegionName)){
                        mCityView.setText(R.string.city_of_mine);
                    }else{
                        mCityView.setText(mRegionName);
                    }
                    resetSearch();
                    break;
                // A newly added community is returned right away as the selection, without passing
                // through cacheHistoryCommunity.
                case REQUEST_CODE_COMMUNITY_ADD:
                    final String nameResult = data.getExtras().getString("key_result_community_name");
                    final long idResult = data.getExtras().getLong("key_result_community_id");
                    String regionName = data.getExtras().getString("key_result_region_name");
                    long regionId = data.getExtras().getLong("key_result_region_id");
                    mHistoryItem = new HistoryItem(nameResult, idResult, regionName, regionId);
                    resultCommunity();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    /**
     * Loads the next page in whichever mode is active, for the scroll-to-end trigger.
     */
    final void loadData(){
        switch (mCurrentMode) {
            case MODE_SEARCH:
                search();
                break;
            case MODE_NEARBY:
                loadCommunitiesNearby();
                break;
        }
    }

    /**
     * Loads the next page of nearby residential communities. It does nothing before a location fix
     * arrives, and nothing while the footer is not Idle, which stops overlapping requests.
     */
    final void loadCommunitiesNearby(){
        if(mLocationMsg == null){
            return;
        }
        
        if(mLoadingFooter.getState() != LoadingFooter.State.Idle) {
            return;
        }
        // The counter moves before sending. Example: after resetNearby sets it to 0, the request
        // goes out with offset 1, and onRestComplete then clears the old rows.
        mPageLong++;
        ListNearbyCommunityCommand cmd = new ListNearbyCommunityCommand();
        cmd.setLongitude(mLocationMsg.getLongitude());
        cmd.setLatigtue(mLocationMsg.getLatitude());
        cmd.setPageOffset(mPageLong);
        cmd.setCommunityType(CommunityType.RESIDENTIAL.getCode());
        ListNearbyCommunitiesRequest request = new ListNearbyCommunitiesRequest(this, cmd);
        request.setId(REST_COMMUNITY_NEARBY);
        request.setRestCallback(this);
        executeRequest(request.call());
    }
    
    /**
     * Loads the next page of residential communities that match mKeyword in mRegionId, and hides
     * the history block once a keyword is active.
     */
    private void search() {
        if(!Utils.isNullString(mKeyword) && mLoadingFooter.getState() == LoadingFooter.State.Idle) {
            updateUI();
            mHistoryLayout.setVisibility(View.GONE);
            mPageInt++;
            
            SearchCommunityCommand cmd = new SearchCommunityCommand();
            cmd.setRegionId(mRegionId);
            cmd.setKeyword(mKeyword);
            cmd.setPageOffset(mPageInt);
            cmd.setCommunityType(CommunityType.RESIDENTIAL.getCode());
            SearchCommunitiesRequest request = new SearchCommunitiesRequest(this, cmd);
            request.setId(REST_SEARCH_COMMUNITY);
            request.setRestCallback(this);
            executeRequest(request.call());
        } else { // 点击( ×)，不需要显示加载状态
            // With no keyword, or a request already running, only the blank and list visibility is
            // refreshed. No request is sent.
            updateUI();
        }
    }
    
    /**
     * The footer is set to Idle first so the Idle guard in loadCommunitiesNearby passes. Zeroing
     * the page makes the response replace the list.
     */
    private void resetNearby() {
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        mCurrentMode = MODE_NEARBY;
        mPageLong = 0;
        loadCommunitiesNearby();
    }
    
    /**
     * Starts the search over from page 1. It is called on every keystroke and after a region
     * change.
     */
    final void resetSearch() {
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        mCurrentMode = MODE_SEARCH;
        mPageInt = 0;
        search();
    }

    /**
     * Clears any TheEnd or Loading footer state so that the reset can issue a new request.
     */
    @Override
    public void onRefresh() {
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        switch (mCurrentMode) {
            case MODE_NEARBY:
                resetNearby();
                break;
            case MODE_SEARCH:
                resetSearch();
                break;
        }
    }
    
    /**
     * Stops the refresh spinner. It then merges the page into mCommunityDTOs and sets the footer
     * to TheEnd when the page comes back null or empty, or to Idle when more pages may follow.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        mSwipeRefreshLayout.setRefreshing(false);

        switch (request.getId()) {
            case REST_COMMUNITY_NEARBY:
                List<CommunityDTO> communitys = ((ListNearbyCommunitiesRestResponse)response).getResponse();

                // A first page replaces the earlier results instead of appending to them.
                if (mPageLong == 1) {
                    mCommunityDTOs.clear();
                }

                if (communitys == null) {
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                } else if(communitys.size() == 0) {
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                } else {
                    mCommunityDTOs.addAll(communitys);
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                }

                updateUI();
                break;
            case REST_SEARCH_COMMUNITY:
                // Search results come back as CommunityDoc objects. Each is copied into a
                // CommunityDTO with its id, name, city id and city name, so one adapter serves
                // both modes.
                List<CommunityDoc> communityDocs = ((SearchCommunitiesRestResponse)response).getResponse();

                if (mPageInt == 1) {
                    mCommunityDTOs.clear();
                }

                if (communityDocs == null) {
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                } else if(communityDocs.size() == 0) {
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                } else {
                    for (CommunityDoc doc : communityDocs) {
                        CommunityDTO dto = new CommunityDTO();
                        dto.setId(doc.getId());
                        dto.setName(doc.getName());
                        dto.setCityId(doc.getCityId());
                        dto.setCityName(doc.getCityName());
                        mCommunityDTOs.add(dto);
                    }
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                }

                updateUI();
                break;
        }
        return true;
    }

    /**
     * Mirrors the request lifecycle on the footer. Loading blocks new page loads through the Idle
     * guards; quitting or finishing makes the list loadable again and stops the spinner.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState) {
            case RUNNING:
                mLoadingFooter.setState(LoadingFooter.State.Loading);
                break;
            case QUIT:
            case DONE:
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                mSwipeRefreshLayout.setRefreshing(false);
                break;
        }
    }

    /**
     * On error only the refresh spinner is stopped; the list and the footer state are left as they
     * were.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        return false;
    }

    /**
     * Loads the next page when scrolling stops with the last adapter row on screen. The adapter
     * from mListView.getAdapter() wraps mAdapter and counts the footer too, so the footer row is
     * that last row.
     */
    private AbsListView.OnScrollListener mListScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if(mListView.getLastVisiblePosition() == mListView.getAdapter().getCount()-1) {
                    if (mLoadingFooter.getState() == LoadingFooter.State.Idle)
                        loadData();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    /**
     * Maps the clicked row through mShownHistoryItems, because mHistoryItems may also hold entries
     * that initHistory skipped.
     */
    private AdapterView.OnItemClickListener mHistoryItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HistoryItem item = mShownHistoryItems.get(position);
            selectCommunity(item);
        }
    };

    /**
     * Turns the clicked community into a HistoryItem so that search and nearby choices are cached
     * and returned the same way as history choices.
     */
    private AdapterView.OnItemClickListener mCommunityItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CommunityDTO dto = mAdapter.getItem(position);
            HistoryItem item = new HistoryItem(
                                        dto.getName(),
                                        dto.getId(),
                                        dto.getCityName(),
                                        dto.getCityId()
            );
            selectCommunity(item);
        }
    };

    /**
     * Every edit restarts the search. Emptying the box sets mKeyword to null, so search only
     * updates the views.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s))
                mKeyword = null;
            else
                mKeyword = s.toString().trim();

            resetSearch();
        }
    };

    /**
     * One community choice together with its region. toString and the String constructor convert
     * it to and from the entry format "name,id,city,cityId" used in preferences.
     */
    class HistoryItem{
        String communityName;
        long communityId;
        String cityName;
        long cityId;

        public HistoryItem(String name, long id, String city, long cid){
            this.communityName = name;
            this.communityId = id;
            this.cityName = city;
            this.cityId = cid;
        }

        //反解析
        public HistoryItem(String item){
            // The input must hold four comma-separated fields in toString order, with numeric ids
            // in fields 1 and 3. Escaping keeps commas inside names from adding fields.
            String[] entries = item.split(",");
            this.communityName = unescape(entries[0]);
            this.communityId = Long.valueOf(entries[1]);
            this.cityName = unescape(entries[2]);
            this.cityId = Long.valueOf(entries[3]);
        }

        //序列化
        @Override
        public String toString() {
            return escape(communityName) + "," + communityId + "," + escape(cityName) + "," + cityId;
        }

        // A "," or ";" in a name is stored as "%2C" or "%3B" (and "%" as "%25"), so it splits
        // neither the fields nor the entries; names stored without them read back as they are.
        private String escape(String name) {
            return name == null ? null : name.replace("%", "%25").replace(",", "%2C").replace(";", "%3B");
        }

        /**
         * "%25" is decoded last, so an escaped literal such as "%252C" turns back into "%2C" and
         * not into ",".
         */
        private String unescape(String name) {
            return name.replace("%2C", ",").replace("%3B", ";").replace("%25", "%");
        }
    }
}
