/*
 * Runs a city picker. It shows the device's located city, a grid of hot cities, a sectioned list
 * of all regions and a keyword search. RegionHandler sends the list and search requests, and its
 * three callbacks feed handleRegionResult, handleActiveRegionResult and handleSearchResult. The
 * located city name from MapHelper is matched against whichever region list arrives, so either
 * order of arrival works. Tapping any region opens RegionSubActivity. Its reply is merged with the
 * tapped city and returned to the caller under KEY_REGION_NAME and KEY_REGION_ID.
 */
package com.taltevo.android.modual.region;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.modual.region.adapter.RegionItem;
import com.taltevo.android.modual.region.adapter.RegionListAdapter;
import com.taltevo.android.modual.region.adapter.RegionSectionListAdapter;
import com.taltevo.android.rest.region.ListActiveRegionRequest;
import com.taltevo.android.rest.region.ListRegionByKeywordRequest;
import com.taltevo.android.rest.region.ListRequest;
import com.taltevo.android.sdk.map.LocateResultListener;
import com.taltevo.android.sdk.map.LocationMsg;
import com.taltevo.android.sdk.map.MapHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.pinnedsectionlistview.IndexBarView;
import com.taltevo.android.sdk.widget.pinnedsectionlistview.PinnedSectionListView;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.region.ListRegionCommand;
import com.taltevo.rest.region.RegionDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市
 */
@SuppressWarnings(value = { "unchecked", "deprecation" })
public class RegionActivity extends BaseFragmentActivity implements LocateResultListener{

    private static final String TAG = RegionActivity.class.getName();

    // Extra keys of the result Intent built in returnRegion. The name is a String and the id is a
    // long.
    public static final String KEY_REGION_NAME = "region_name";
    public static final String KEY_REGION_ID = "region_id";

    private MapHelper mMapHelper;
    private LocationMsg mLocationMsg;

    private Handler handler;
    PinnedSectionListView pinnedSectionListView;
    ListView searchResultListView;

    // Set by onRegionSelected before the sub-region picker opens. returnRegion reports
    // RESULT_CANCELED while it is still null.
    public RegionDTO currentRegion;  // 当前市
    // Filled only from the sub-region picker's RESULT_OK reply. When set, it supplies the returned
    // id and the second half of the returned name.
    public RegionDTO subRegion;      // 下一级地区

    // Target of a tap on the current-location text. fillLocate replaces it with the first listed
    // region whose name equals the located city; without a match it keeps this initial instance.
    RegionDTO locatedRegion = new RegionDTO();

    private List<RegionDTO> searchResultList = new ArrayList<RegionDTO>();
    private List<RegionDTO> regionList = new ArrayList<RegionDTO>();
    private List<RegionDTO> hotRegionList = new ArrayList<RegionDTO>();

    private EditText etSearch;
    private RegionHandler regionHandler;
    private IndexBarView indexBarView;
    private View previewTextview;
    private LinearLayout llHotCityList;
    private TextView tvCurrentLocate;
    private LinearLayout llCurrentLocate;
    private View header;
    private LinearLayout searchBlankLayout;

    private RegionListAdapter searchResultAdapter;
    private RegionSectionListAdapter sectionListAdapter;

    // Holds the newest non-empty keyword, or "" after the box is cleared. handleSearchResult
    // compares each reply against it to drop stale replies.
    private String searchKeyword = "";

    // Tags the RegionSubActivity launch so onActivityResult can tell its reply apart.
    private static final int REQUEST_CODE_SUB_REGION = 1;

    // Starts the picker for a result. The caller reads the chosen region from the extras named by
    // KEY_REGION_NAME and KEY_REGION_ID.
    public static void request(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RegionActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region);

        // 准备加载地区列表的模块
        prepare();

        // 初始化各种数据和控件
        initialize();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // 加载热门城市列表
        regionHandler.loadActivecities();

        // 获取所有的省份和城市列表
        regionHandler.loadAllCities();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A network listener is registered only while the page is in the foreground and removed in
        // onPause. Reconnecting therefore restarts location only for a visible page.
        TaltevoApp.getNetHelper().addWeakListener(mNetStateListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TaltevoApp.getNetHelper().removeWeakListener(mNetStateListener);
    }



    @Override
    protected void onStop() {
        super.onStop();
        // mMapHelper is created in prepare, so it is null only if onCreate did not get that far.
        if(mMapHelper == null){
            return;
        }else {
            mMapHelper.onStop();
        }


    }

    private void prepare() {
        // This Handler is bound to the thread that runs onCreate. handleRegionResult posts its
        // adapter setup through it.
        handler = new Handler();
        mMapHelper = new MapHelper(this);

        // 请求结果交给本页面处理
        regionHandler = new RegionHandler(RegionActivity.this,RegionActivity.this) {
            @Override
            public void onRegionResult(RestRequestBase restRequest) {
                handleRegionResult(restRequest);
            }

            @Override
            public void onActiveRegionResult(RestRequestBase restRequest) {
                handleActiveRegionResult(restRequest);
            }

            @Override
            public void onSearchResult(RestRequestBase restRequest) {
                handleSearchResult(restRequest);
            }
        };
    }
    private MildClickListener onLocateClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            onRegionSelected(locatedRegion);
        }
    };

    private void initialize() {
        header = getLayoutInflater().inflate(R.layout.list_header_select_city, null);
        llCurrentLocate = (LinearLayout) header.findViewById(R.id.current_locate);
        llHotCityList = (LinearLayout) header.findViewById(R.id.ll_hot_city_list);
        // The first item of the current-locate row shows the status ("locating", failure, or the
        // city name) and also acts as the tap target for locatedRegion.
        tvCurrentLocate = (TextView) llCurrentLocate.findViewById(R.id.item1);
        tvCurrentLocate.setOnClickListener(onLocateClickListener);

        tvCurrentLocate.setText(R.string.locating);

        mMapHelper.locate(this);

        //城市列表
        pinnedSectionListView = (PinnedSectionListView) findViewById(R.id.list_city);
        // The header must be added before setAdapter, which happens later in handleRegionResult.
        // As a result, list positions include this header row.
        pinnedSectionListView.addHeaderView(header);

        indexBarView = (IndexBarView) LayoutInflater.from(this).inflate(R.layout.layout_index_bar_view, pinnedSectionListView
                , false);
        pinnedSectionListView.setIndexBarView(indexBarView);
        previewTextview = LayoutInflater.from(this).inflate(R.layout.layout_sectionlistview_preview, pinnedSectionListView, false);
        pinnedSectionListView.setPreviewView(previewTextview);
        pinnedSectionListView.setShadowVisible(false);

        etSearch = (EditText) findViewById(R.id.txt_search);
        etSearch.addTextChangedListener(searchTextWatcher);
        etSearch.setHint(R.string.search_hint_input_city);

        searchResultListView = (ListView) findViewById(R.id.list_search_result);
        searchResultAdapter = new RegionListAdapter(this, searchResultList);
        searchResultListView.setAdapter(searchResultAdapter);
        searchResultListView.setOnItemClickListener(onSearchResultItemClickListener);

        searchBlankLayout = (LinearLayout)findViewById(R.id.blank) ;
    }

    /**
     * 处理 【获取所有省市列表】
     * @param restRequest
     */
    synchronized final void handleRegionResult(RestRequestBase restRequest) {
        // The list is rebuilt on every reply. A match attempt runs here, because the location may
        // have arrived before the list did.
        regionList.clear();
        List<RegionDTO> list = ((ListRequest) restRequest).getRegionDTOs();
        if (list != null && list.size() > 0) {
            regionList.addAll(list);
            fillLocate(regionList);
        }

        // 展示地址数据
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A new adapter is built on every reply. It is posted so the list view is changed
                // only on the handler's thread.
                sectionListAdapter = new RegionSectionListAdapter(RegionActivity.this,
                        regionList, pinnedSectionListView, indexBarView);
                pinnedSectionListView.setAdapter(sectionListAdapter);
                pinnedSectionListView.setOnItemClickListener(onRegionItemClickListener);
                pinnedSectionListView.setTextFilterEnabled(true);
            }
        });
    }

    /**
     * 处理 【获取热门城市列表】
     * @param restRequest
     */
    synchronized final void handleActiveRegionResult(
            RestRequestBase restRequest) {
        // Only hotRegionList is cleared. Each call appends new rows to llHotCityList.
        hotRegionList.clear();
        List<RegionDTO> list = ((ListActiveRegionRequest) restRequest).getRegionDTOs();
        if (list != null && list.size() > 0) {
            hotRegionList.addAll(list);
            fillLocate(hotRegionList);
        }
        if(hotRegionList == null || hotRegionList.size()==0){

        }else{
            if (header != null) {
                header.findViewById(R.id.layout_hotcity).setVisibility(View.VISIBLE);
            }

            // Cells per row. The row layout is expected to hold at least three TextView children,
            // reached by index j.
            int TEXTVIEW_COUNT = 3;

            int size = hotRegionList.size();
            LinearLayout line;
            TextView textView;
            // i steps over row starts. For example, 7 cities give rows at i=0, 3 and 6, and the
            // last row fills only cell 0.
            for (int i = 0; i < size; i += TEXTVIEW_COUNT) {
                line = (LinearLayout) getLayoutInflater().inflate(R.layout.list_item_hotcity_line, null);
                llHotCityList.addView(line);

                for (int j = 0; j < TEXTVIEW_COUNT; j++) {
                    // Stops filling a partial final row. With size 7 and i=6, j=1 gives 7 >= 7, so
                    // cells 1 and 2 keep their layout default.
                    if (i + j >= size) {
                        break;
                    } else {
                        final RegionDTO region = hotRegionList.get(i + j);
                        // A null entry leaves its cell untouched, and later cities still go into
                        // their own fixed positions.
                        if (region == null) {
                            continue;
                        }
                        textView = (TextView) line.getChildAt(j);
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(region.getName());
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onRegionSelected(region);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 处理 【按name搜索】
     * @param restRequest
     */
    synchronized final void handleSearchResult(RestRequestBase restRequest) {
        // Replies for a keyword that is no longer current are discarded. For example, a reply for
        // "su" that arrives after the user typed "suz" is ignored, so old results never overwrite
        // newer ones.
        if (!((ListRegionCommand)restRequest.getCommand()).getKeyword().equals(searchKeyword))
            return;

        searchResultList.clear();
        List<RegionDTO> list = ((ListRegionByKeywordRequest) restRequest).getRegionDTOs();
        // An empty or null reply swaps the list for the blank view instead of showing an empty
        // list.
        if (list == null || list.size() <= 0) {
            searchResultListView.setVisibility(View.GONE);
            searchBlankLayout.setVisibility(View.VISIBLE);
        } else {
            searchResultList.addAll(list);
            searchResultListView.setVisibility(View.VISIBLE);
            searchBlankLayout.setVisibility(View.GONE);
        }

        searchResultAdapter.notifyDataSetChanged();
    }

    // Every text change sends a new request for the whole box content; requests are not debounced.
    private void search(String keyword) {
        // Empty input hides the results without sending a request, and clears searchKeyword so
        // replies for earlier keywords are dropped.
        if (Utils.isNullString(keyword)) {
            synchronized (searchKeyword) {
                this.searchKeyword = "";
            }
            searchResultListView.setVisibility(View.GONE);
            searchBlankLayout.setVisibility(View.GONE);
        }else{
            synchronized (searchKeyword) {
                this.searchKeyword = keyword;
            }
            regionHandler.search(searchKeyword);
        }
    }

    final private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Hides the results when the box was empty before the change, i.e. when typing begins.
            if (s.length() == 0) {
                searchResultListView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A null Editable is treated as empty text, which makes search clear the results.
            String keyword = "";
            if (s!=null){
                keyword = s.toString();
            }
            search(keyword);
        }
    };

    private NetHelper.NetStateListener mNetStateListener = new NetHelper.NetStateListener(){

        @Override
        public void onStateChange(boolean isNetworkAvaiable) {
            // Location is retried only when the network comes back and the page is not closing.
            if(isNetworkAvaiable == false){
                return ;
            }else if(isFinishing()){
                return ;
            }else{
                restart();
            }
        }
    };

    private void restart() {
        // Clearing the old fix makes fillLocate skip matching until the new locate result
        // arrives.
        mLocationMsg = null;
        mMapHelper.locate(RegionActivity.this);
        tvCurrentLocate.setText(R.string.locating);
    }
    //当点击任意一个地址时 找到下一层的地址
    final void onRegionSelected(RegionDTO regionDTO) {
        // A region without an id cannot be used to load sub-regions, so the tap is ignored.
        if (regionDTO == null)
            return;
            if (regionDTO.getId() == null)
                return;

            currentRegion = regionDTO;
            // The city is kept in currentRegion so the sub-region reply can be joined to it in
            // onActivityResult.
            RegionSubActivity.request(RegionActivity.this, regionDTO.getId(),
                    REQUEST_CODE_SUB_REGION);
            return;

    }
    //返回选择的地址 并退出页面
    private void returnRegion() {
        ELog.e(TAG, "returnRegion");
        if(currentRegion == null) {
            ELog.e(TAG, "returnRegion, return");
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else {
            String regionName;
            long regionId;
            // The name is joined without a separator. For example, city "A" with sub-region "B"
            // gives "AB", and the id is the sub-region's. Otherwise the city's own id is unboxed,
            // and onRegionSelected has already rejected a null id.
            if (subRegion != null) {
                regionName = currentRegion.getName() + subRegion.getName();
                regionId = subRegion.getId();
            }else{
                regionName = currentRegion.getName();
                regionId = currentRegion.getId();
            }
            ELog.d(TAG, "regionName = " + regionName + ", regionId = " + regionId);
            Intent intent = new Intent();
            intent.putExtra(KEY_REGION_NAME, regionName);
            intent.putExtra(KEY_REGION_ID, regionId);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private AdapterView.OnItemClickListener onRegionItemClickListener = new AdapterView.OnItemClickListener() {
        // The header and any item that is not a RegionItem give no region, so the click is
        // dropped.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A row that carries no region (a header) is ignored.
            Object item = parent.getItemAtPosition(position);
            RegionDTO regionDTO = item instanceof RegionItem ? ((RegionItem) item).region : null;
            if(regionDTO == null)
                return;

            onRegionSelected(regionDTO);
        }
    };

    private AdapterView.OnItemClickListener onSearchResultItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Items in the search list are RegionDTO objects taken straight from searchResultList.
            RegionDTO regionDTO = (RegionDTO) parent.getItemAtPosition(position);
            if(regionDTO == null)
                return;

            onRegionSelected(regionDTO);
        }
    };

    //在地区列表中查找与定位城市同名的地区 并记为定位地区
    private void fillLocate(List<RegionDTO> regionDTOList) {
        // Without a location fix there is nothing to match. locateResult will retry against
        // regionList when a fix arrives.
        if (mLocationMsg == null) {
            return;
        }

        if (regionDTOList == null) {
            tvCurrentLocate.setText(R.string.region_city_not_match);
            return;
        }

        if (mLocationMsg.getCity() == null) {
            tvCurrentLocate.setText(R.string.region_city_not_match);
            return;
        }

        // This is an exact, case-sensitive name match. The first match wins. With no match,
        // locatedRegion keeps its previous value and no message is shown.
        for (RegionDTO region : regionDTOList) {
            if (region == null)
                continue;

            if (region.getName() == null) {
                continue;
            }

            if (region.getName().equals(mLocationMsg.getCity())) {
                locatedRegion = region;
                break;
            }
        }

    }

    @Override
    public void locateResult(LocationMsg msg) {
        mLocationMsg = msg;
        if (mLocationMsg == null) {
            tvCurrentLocate.setText(R.string.region_locate_fail);
            return;
        }
        if (mLocationMsg.getCity() == null) {
            tvCurrentLocate.setText(R.string.region_locate_fail);
            return;
        }

        // Only the full region list is searched here; the hot list is matched only when it arrives
        // after the fix.
        fillLocate(regionList);

        tvCurrentLocate.setText(mLocationMsg.getCity());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case REQUEST_CODE_SUB_REGION:
                if (resultCode == RESULT_OK) {
                    if (intent == null)
                        break;
                    // Builds the sub-region from the picker's extras "sub_region_name" and
                    // "sub_region_id". returnRegion then returns the combined name and the
                    // sub-region id.
                    subRegion = new RegionDTO();
                    subRegion.setName(intent.getExtras().getString("sub_region_name"));
                    subRegion.setId(intent.getExtras().getLong("sub_region_id"));
                    returnRegion();
                }else{
                	// A cancelled sub-pick still returns the tapped city. If subRegion is null,
                	// returnRegion reports the city's own name and id.
                	returnRegion();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
