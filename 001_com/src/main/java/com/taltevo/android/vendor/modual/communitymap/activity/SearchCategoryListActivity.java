/*
 * Shows keyword search results for the community map as one list grouped into organizations,
 * buildings and shops, and opens the map screen for a tapped row. onCreate reads the keyword from
 * the intent, builds the search bar, status view and list, then sends the first search through
 * mParkMapHandler, whose callbacks drive the loading footer and the status view. Each response is
 * turned into SearchResultDTO rows by handlingData and spliced into mData by mergeIntoData, so
 * each category stays in one block. mPageAnchor carries the next-page anchor between calls.
 * onScroll requests later pages with the same keyword and anchor, and a new keyboard search resets
 * the anchor to start over.
 */
package com.taltevo.android.vendor.modual.communitymap.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.communitymap.ParkMapHandler;
import com.taltevo.android.vendor.modual.communitymap.adapter.SearchResultCategoryAdapter;
import com.taltevo.android.vendor.modual.communitymap.model.SearchResultDTO;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.ApartmentDTO;
import com.taltevo.rest.community_map.CommunityMapBuildingDTO;
import com.taltevo.rest.community_map.CommunityMapBuildingGeoDTO;
import com.taltevo.rest.community_map.CommunityMapGeoType;
import com.taltevo.rest.community_map.CommunityMapOrganizationDTO;
import com.taltevo.rest.community_map.CommunityMapSearchContentType;
import com.taltevo.rest.community_map.CommunityMapShopDTO;
import com.taltevo.rest.community_map.SearchCommunityMapContentsCommand;
import com.taltevo.rest.community_map.SearchCommunityMapContentsResponse;
import com.taltevo.rest.community_map.SearchCommunityMapContentsRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 社区地图搜索结果列表（企业、楼栋、商户）
 */
public class SearchCategoryListActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener {

    /**
     * Adapter built over mData; its highlight keyword is set from the intent keyword and replaced
     * on every new keyboard search.
     */
    private SearchResultCategoryAdapter mAdapter;

    /**
     * Result rows in display order: organization rows, then building rows, then shop rows. Cleared
     * only when a first-page response (request anchor null) arrives, and notifyDataSetChanged
     * follows every change.
     */
    private ArrayList<SearchResultDTO> mData = new ArrayList<>();

    private EditText mEditSearch;

    /**
     * Besides showing progress, its state is the paging guard: onScroll sends no request while it
     * is Loading or TheEnd.
     */
    LoadingFooter mLoadingFooter;

    /**
     * Receives every search request's lifecycle. RUNNING sets the footer to Loading, which blocks
     * onScroll from firing a second page request while one is in flight.
     */
    private ParkMapHandler mParkMapHandler = new ParkMapHandler(this) {
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            switch (state) {
                case RUNNING:
                    mLoadingFooter.setState(LoadingFooter.State.Loading);
                    break;
                case QUIT:
                    // A request that quits switches the status view to the failed scene; retry on
                    // fail is disabled in initTipView, so the user must search again.
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                    break;
                case DONE:
                    // The footer returns to Idle here, and onRequestComplete may further set it to
                    // TheEnd when no next-page anchor comes back.
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                    break;
            }
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            // Any request error also shows the failed scene.
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
            return false;
        }

        @Override
        public void call(Request request) {
            // Requests built by the handler run through the activity's executeRequest.
            executeRequest(request);
        }

        public void cancel(Request request) {
            request.cancel();
        }

        // Progress is shown only through the loading footer, so the progress hooks do nothing.
        @Override
        public void progressShow() {
        }

        @Override
        public void progressHide() {
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
        }

    };

    /**
     * Extra key written by actionActivity and read back by parseArguments.
     */
    private static final String INTENT_KEYWORD = "key_word";
    private String mKeyword;
    private RelativeLayout mLayoutResult;
    private FrameLayout mLayoutContainer;
    UiSceneView mUiSceneView;
    /**
     * Anchor for the next page: null asks for the first page. It is set from each response's
     * next-page anchor, and a null value there turns the footer to TheEnd, which stops further
     * onScroll loads.
     */
    private Long mPageAnchor;
    /**
     * Handles one page of search results. The anchor that was sent with the request tells first
     * page from later ones: null means first page, so old rows are cleared before merging, even if
     * the response body is null. The response's category lists are then converted and merged, the
     * footer and next anchor are updated, and the empty scene is checked.
     */
    final void onRequestComplete(RestRequestBase request, RestResponseBase restResponse1) {
        // The cast means only SearchCommunityMapContentsCommand requests may come through this
        // handler, or a ClassCastException is thrown.
        Long pageAnchor = ((SearchCommunityMapContentsCommand) request.getCommand()).getPageAnchor();
        if (null == pageAnchor) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }

        SearchCommunityMapContentsRestResponse restResponse = (SearchCommunityMapContentsRestResponse)restResponse1;
        SearchCommunityMapContentsResponse response = restResponse.getResponse();
        if (null != response) {
            List<CommunityMapOrganizationDTO> organizationDTOList = response.getOrganizations();
            List<CommunityMapBuildingDTO> buildingDTOList = response.getBuildings();
            List<CommunityMapShopDTO> shopDTOList = response.getShops();

            List<SearchResultDTO> searchResultDTOList;
            // Results are merged into their category, ordered organizations, then buildings, then
            // shops. Each category stays contiguous, and its own first row carries the group header.
            if (CollectionUtils.isNotEmpty(organizationDTOList)) {
                searchResultDTOList = handlingData(CommunityMapSearchContentType.ORGANIZATION.getCode(), organizationDTOList);
                // Organizations always belong at the top, so a category not yet present is
                // inserted at index 0.
                mergeIntoData(searchResultDTOList, CommunityMapSearchContentType.ORGANIZATION.getCode(), 0);
            }

            if (CollectionUtils.isNotEmpty(buildingDTOList)) {
                searchResultDTOList = handlingData(CommunityMapSearchContentType.BUILDING.getCode(), buildingDTOList);
                int organizationEnd = endOfCategory(CommunityMapSearchContentType.ORGANIZATION.getCode());
                // Buildings go right after the last organization row. Example: mData is [O, O, S],
                // so organizationEnd is 2 and the buildings are inserted at 2, ahead of the shop.
                // With no organization rows, endOfCategory gives -1 and they go to index 0.
                mergeIntoData(searchResultDTOList, CommunityMapSearchContentType.BUILDING.getCode(), organizationEnd < 0 ? 0 : organizationEnd);
            }

            if (CollectionUtils.isNotEmpty(shopDTOList)) {
                searchResultDTOList = handlingData(CommunityMapSearchContentType.SHOP.getCode(), shopDTOList);
                // Shops are the last category, so a first shop batch is simply appended.
                mergeIntoData(searchResultDTOList, CommunityMapSearchContentType.SHOP.getCode(), mData.size());
            }

            mAdapter.notifyDataSetChanged();
            mPageAnchor = response.getNextPageAnchor();
            if (null != mPageAnchor) {
                mLoadingFooter.setState(LoadingFooter.State.Idle);
            } else {
                mLoadingFooter.setState(LoadingFooter.State.TheEnd);
            }

            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        }

        // The empty scene is shown only for a first page with nothing in the adapter; an empty
        // later page keeps the rows already shown.
        if (null == pageAnchor) {
            if (mAdapter.getCount() == 0) {
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
            }
        }
    }

    /**
     * Returns the index just past the last row whose contentType matches, or -1 when none does.
     * Example: for [O, O, B, S], endOfCategory of O is 2 and of B is 3. It scans the whole list,
     * so it relies on each category being contiguous.
     */
    private int endOfCategory(String contentType) {
        int end = -1;
        for (int i = 0; i < mData.size(); i++) {
            if (contentType.equals(mData.get(i).contentType)) {
                end = i + 1;
            }
        }
        return end;
    }

    /**
     * Inserts a converted batch into its category. A new category goes in at defaultIndex.
     * Otherwise the batch is placed right after that category's last row, so a category's first
     * page and later pages form one block. Example: mData [O1, B1] with organizations [O2, O3]
     * gives [O1, O2, O3, B1].
     */
    private void mergeIntoData(List<SearchResultDTO> list, String contentType, int defaultIndex) {
        int index = endOfCategory(contentType);
        if (index < 0) {
            mData.addAll(defaultIndex, list);
            return;
        }
        // index is at least 1 whenever the category was found, so index - 1 is the current last
        // row of that block.
        SearchResultDTO previousLast = mData.get(index - 1);
        SearchResultDTO newLast = list.get(list.size() - 1);
        // Only the first row of the whole block keeps the group header, and the footer flag moves
        // from the old last row to the new last row. If either row had it, the new last row gets
        // it.
        list.get(0).isShowHeader = false;
        newLast.isShowFooter = previousLast.isShowFooter || newLast.isShowFooter;
        previousLast.isShowFooter = false;
        mData.addAll(index, list);
    }

    private static final String TAG = SearchCategoryListActivity.class.getSimpleName();


    /**
     * Starts this screen with the keyword. The context must be an Activity, because it is cast to
     * one for the transition animation; any other context throws ClassCastException after the
     * activity has been started.
     */
    public static void actionActivity(Context context, String keyword) {
        Intent intent = new Intent(context, SearchCategoryListActivity.class);
        intent.putExtra(INTENT_KEYWORD, keyword);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_category_list);

        // parseArguments must run before initView and loadData, because the search bar text, the
        // adapter keyword and the first request all read mKeyword.
        parseArguments();
        initView();
        loadData(mKeyword);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen and consumes the key, without passing it to the superclass
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private ListView mListView;

    private void initView() {
        initSearchBar();
        initTipView();

        mListView = (ListView) findViewById(R.id.lv_result);
        mLoadingFooter = new LoadingFooter(this);
        // The footer is added as not selectable, so tapping it does not reach the item click
        // listener below.
        mListView.addFooterView(mLoadingFooter.getView(), null, false);

        mAdapter = new SearchResultCategoryAdapter(this, mData);
        mAdapter.setKeyWord(mKeyword);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row is serialized to JSON and passed to the map screen; all three
                // categories open CommunityMapActivity the same way, and any other content type
                // does nothing.
                SearchResultDTO searchResultDTO = ((SearchResultDTO) parent.getItemAtPosition(position));
                String json = GsonHelper.toJson(searchResultDTO);
                switch (CommunityMapSearchContentType.fromCode(searchResultDTO.contentType)){
                    case ORGANIZATION:
                        CommunityMapActivity.actionActivity(SearchCategoryListActivity.this, json);
                        break;
                    case BUILDING:
                        CommunityMapActivity.actionActivity(SearchCategoryListActivity.this, json);
                        break;
                    case SHOP:
                        CommunityMapActivity.actionActivity(SearchCategoryListActivity.this, json);
                        break;
                }
            }
        });

        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any finger down on the list hides the soft keyboard. Returning false lets the
                // list still handle the touch, so scrolling and item clicks keep working.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //软键盘隐藏
                        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        break;
                }
                return false;
            }
        });
    }

    private void initTipView() {
        mLayoutContainer = (FrameLayout) findViewById(R.id.layout_container);
        mLayoutResult = (RelativeLayout) findViewById(R.id.layout_result);
        // The status view wraps the result layout and is placed in the container, so it can switch
        // between the list and the failed, empty or no-network scenes.
        mUiSceneView = new UiSceneView(this, mLayoutResult);
        mLayoutContainer.addView(mUiSceneView.getView());
        mUiSceneView.setFailedMsg("数据加载失败");
        mUiSceneView.setRetryOnFailEnable(false);
        // Starts in the success scene so the list area is visible while the first request runs.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
    }

    private void initSearchBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SearchView searchView = (SearchView) findViewById(R.id.searchView);
        View plate = searchView.findViewById(R.id.search_plate);
        // Tints the search box background with a multiply color filter.
        plate.getBackground().setColorFilter(0xffc8c7cc, PorterDuff.Mode.MULTIPLY);
        // Expanded and not iconified, so the text field is open as soon as the screen appears.
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        searchView.setQueryHint("输入搜索内容");

        mEditSearch = (EditText) searchView.findViewById(R.id.search_src_text);
        mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        // Prefills the field with the incoming keyword and places the cursor at its end; with no
        // keyword the field is left as it is.
        if (Utils.isNullString(mKeyword)) {

        } else {
            mEditSearch.setText(mKeyword);
            mEditSearch.setSelection(mKeyword.length());
        }

        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) mEditSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(SearchCategoryListActivity.this.getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    String keyword = mEditSearch.getText().toString().trim();
                    if (Utils.isNullString(keyword)) {
                        ToastManager.showToastShort(SearchCategoryListActivity.this, "请输入搜索内容");
                        return false;
                    }
                    // The adapter highlight follows the newly searched keyword. A new keyword starts
                    // again from the first page, and later pages use it.
                    mAdapter.setKeyWord(keyword);
                    mKeyword = keyword;
                    mPageAnchor = null;
                    loadData(keyword);
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Cancel closes both this screen and the open SearchActivity instance, if there is
                // one, so the user leaves the whole search flow.
                if (SearchActivity.instance != null) {
                    //停止掉SearchActivity
                    SearchActivity.instance.finish();
                }

                //停止掉自己
                finish();
            }
        });
    }

    private void parseArguments() {
        // Without extras mKeyword stays null, and the first search is sent with a null keyword.
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            return;
        }
        mKeyword = bundle.getString(INTENT_KEYWORD);
    }

    private void loadData(String keyword) {
        // Without a network connection no request is made and the no-network scene is shown.
        // Otherwise the search uses the current token, the keyword, the current page anchor and
        // the GAO_DE geo type code.
        if (TaltevoApp.getNetHelper().isConnected()) {
            mParkMapHandler.searchCommunityMapContents(SceneHelper.getToken(), null, keyword,
                    null, mPageAnchor, null, CommunityMapGeoType.GAO_DE.getCode());
        }else{
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
        }
    }

    /**
     * Converts one category's server objects into SearchResultDTO rows. The item type is chosen
     * from searchContentType, so list must hold only that category's DTO type or the casts fail.
     * Each row gets its contentType, category label, subject, content text, coordinates and a JSON
     * copy of the source object. Header and footer flags are then set by position. An empty or
     * null list gives an empty result.
     */
    private List<SearchResultDTO> handlingData(String searchContentType, List<?> list) {
        int headFootCount = 0;
        List<SearchResultDTO> mList1 = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(list)) {
            for (int i = 0, count = list.size(); i < count; i++) {
                SearchResultDTO searchResultDTO = new SearchResultDTO();
                switch (CommunityMapSearchContentType.fromCode(searchContentType)) {
                    case ORGANIZATION:
                        CommunityMapOrganizationDTO organizationDTO = ((CommunityMapOrganizationDTO) list.get(i));
                        searchResultDTO.contentType = CommunityMapSearchContentType.ORGANIZATION.getCode();
                        searchResultDTO.category = "企业";
                        searchResultDTO.id = organizationDTO.getId();
                        searchResultDTO.subject = organizationDTO.getName();
                        searchResultDTO.json = GsonHelper.toJson(organizationDTO);
                        // Content lists the organization's buildings, each followed by its
                        // apartment names. Example: building A with apartments 101 and 102, then
                        // building B with none, gives "A101，102、B".
                        if (CollectionUtils.isNotEmpty(organizationDTO.getBuildings())) {
                            List<CommunityMapBuildingDTO> buildingDTOList = organizationDTO.getBuildings();
                            StringBuilder sb = new StringBuilder();
                            for (int j = 0, j1 = buildingDTOList.size(); j < j1; j++) {
                                CommunityMapBuildingDTO buildingDTO = buildingDTOList.get(j);
                                sb.append(buildingDTO.getName());

                                //楼栋
                                if (CollectionUtils.isNotEmpty(buildingDTO.getGeos())) {
                                    List<CommunityMapBuildingGeoDTO> buildingGeoDTOList = buildingDTO.getGeos();

                                    // Each geo overwrites the coordinates, so the row ends up with
                                    // the last geo of the last building that has any geos.
                                    for (CommunityMapBuildingGeoDTO buildingGeoDTO : buildingGeoDTOList) {
                                        searchResultDTO.latitude = buildingGeoDTO.getLatitude();
                                        searchResultDTO.longitude = buildingGeoDTO.getLongitude();
                                    }
                                }

                                //门牌
                                if (CollectionUtils.isNotEmpty(buildingDTO.getApartments())) {
                                    List<ApartmentDTO> apartmentDTOList = buildingDTO.getApartments();
                                    for (int k = 0, k1 = apartmentDTOList.size(); k < k1; k++) {
                                        ApartmentDTO apartmentDTO = apartmentDTOList.get(k);
                                        sb.append(apartmentDTO.getApartmentName());
                                        if (!(k == k1 - 1)) {
                                            sb.append("，");
                                        }
                                    }
                                }

                                if (!(j == j1 - 1)) {
                                    sb.append("、");
                                }
                            }
                            searchResultDTO.content = sb.toString();
                        }
                        break;
                    case BUILDING:
                        CommunityMapBuildingDTO buildingDTO = ((CommunityMapBuildingDTO) list.get(i));
                        searchResultDTO.contentType = CommunityMapSearchContentType.BUILDING.getCode();
                        searchResultDTO.category = "楼栋";
                        searchResultDTO.id = buildingDTO.getId();
                        // A building's alias name is preferred as the subject, and its name is
                        // used when the alias is empty.
                        if (!Utils.isNullString(buildingDTO.getAliasName())) {
                            searchResultDTO.subject = buildingDTO.getAliasName();
                        } else {
                            searchResultDTO.subject = buildingDTO.getName();
                        }
                        searchResultDTO.content = buildingDTO.getAddress();
                        // Null center coordinates leave the row's fields as they were created.
                        if (null == buildingDTO.getCenterLatitude()) {

                        } else {
                            searchResultDTO.latitude = buildingDTO.getCenterLatitude();
                        }
                        if (null == buildingDTO.getCenterLongitude()) {

                        } else {
                            searchResultDTO.longitude = buildingDTO.getCenterLongitude();
                        }
                        searchResultDTO.json = GsonHelper.toJson(buildingDTO);
                        break;
                    case SHOP:
                        CommunityMapShopDTO shopDTO = ((CommunityMapShopDTO) list.get(i));
                        searchResultDTO.contentType = CommunityMapSearchContentType.SHOP.getCode();
                        searchResultDTO.category = "商户";
                        // Shop rows get no id, unlike organization and building rows.
                        searchResultDTO.subject = shopDTO.getShopName();

                        if (CollectionUtils.isNotEmpty(shopDTO.getBuildings())) {
                            List<CommunityMapBuildingDTO> buildingDTOList = shopDTO.getBuildings();
                            StringBuilder sb = new StringBuilder();
                            for (int j = 0, j1 = buildingDTOList.size(); j < j1; j++) {
                                CommunityMapBuildingDTO buildingDTO1 = buildingDTOList.get(j);
                                sb.append(buildingDTO1.getName());

                                // Latitude and longitude are each taken from the last building
                                // with a non-null value, so they can come from different
                                // buildings.
                                if (null == buildingDTO1.getCenterLatitude()) {

                                } else {
                                    searchResultDTO.latitude = buildingDTO1.getCenterLatitude();
                                }
                                if (null == buildingDTO1.getCenterLongitude()) {

                                } else {
                                    searchResultDTO.longitude = buildingDTO1.getCenterLongitude();
                                }

                                //门牌
                                if (CollectionUtils.isNotEmpty(buildingDTO1.getApartments())) {
                                    List<ApartmentDTO> apartmentDTOList = buildingDTO1.getApartments();
                                    for (int k = 0, k1 = apartmentDTOList.size(); k < k1; k++) {
                                        ApartmentDTO apartmentDTO = apartmentDTOList.get(k);
                                        sb.append(apartmentDTO.getApartmentName());
                                        if (!(k == k1 - 1)) {
                                            sb.append("，");
                                        }
                                    }
                                }

                                if (!(j == j1 - 1)) {
                                    sb.append("、");
                                }
                            }
                            searchResultDTO.content = sb.toString();
                        }
                        searchResultDTO.json = GsonHelper.toJson(shopDTO);
                        break;
                }

                // The first row of a batch always shows the header and no footer, and it starts
                // headFootCount at 1.
                if (i == 0) {
                    headFootCount++;
                    searchResultDTO.isShowHeader = true;
                    searchResultDTO.isShowFooter = false;
                } else {
                    if (i > 0) {
                        Object object = list.get(i - 1);
                        switch (CommunityMapSearchContentType.fromCode(searchContentType)) {
                            case ORGANIZATION:
                                break;
                            case BUILDING:
                                break;
                        }
                        String contentType = null;
                        // contentType is read from this same row, so any comparison below finds it
                        // equal or empty. Every row after the first ends with isShowHeader false.
                        contentType = searchResultDTO.contentType;
                        //顶部
                        if (null == object) {
                            searchResultDTO.isShowHeader = false;
                        } else {
                            if (Utils.isNullString(contentType)) {
                                searchResultDTO.isShowHeader = false;
                            } else if (Utils.isNullString(searchResultDTO.contentType)) {
                                searchResultDTO.isShowHeader = false;
                            } else if (!contentType.equalsIgnoreCase(searchResultDTO.contentType)) {
                                searchResultDTO.isShowHeader = true;
                            } else {
                                searchResultDTO.isShowHeader = false;
                            }
                        }

                        //底部
                        if (i + 1 < list.size()) {
                            Object listTmp = list.get(i + 1);
                            String nextContentType = null;
                            if (null == listTmp) {
                                searchResultDTO.isShowFooter = false;
                                headFootCount++;
                            } else if (Utils.isNullString(nextContentType)) {
                                searchResultDTO.isShowFooter = false;
                                headFootCount++;
                            } else if (!nextContentType.equalsIgnoreCase(searchResultDTO.contentType)) {
                                searchResultDTO.isShowFooter = headFootCount >= 2 ? true : false;
                                headFootCount = 0;
                            } else {
                                searchResultDTO.isShowFooter = false;
                                headFootCount++;
                            }
                        } else {
                            // The last row shows the footer only when headFootCount reached 2.
                            // Example: a two-item batch has count 1 at i = 1, since nothing
                            // increments between, so neither row shows a footer.
                            searchResultDTO.isShowFooter = headFootCount >= 2 ? true : false;
                        }
                    }
                }
                mList1.add(searchResultDTO);
            }
        }

        return mList1;
    }

    /**
     * True only while the user drags the list. A fling leaves the last value in place, so onScroll
     * ignores layout-driven scroll callbacks.
     */
    private boolean isUserOperation;
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
            case OnScrollListener.SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
        }
    }

    /**
     * Loads the next page when a user-driven scroll reaches the bottom. Example: firstVisibleItem
     * 10 plus 6 visible gives 16, not less than a total of 16, so the request goes on if the
     * footer is neither Loading nor TheEnd.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!isUserOperation) {
            return;
        }

        //正在加载
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }

        //已经滚动到最后
        if (mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }

        if (firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }

        //没有item、让其正常显示
        if (0 == totalItemCount) {
            return;
        }

        //正好显示header、footer
        if (totalItemCount == mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()) {
            return;
        }

        //没有数据
        if (mAdapter.getCount() <= 0) {
            return;
        }

        // Uses mKeyword and mPageAnchor, so later pages follow the last search and continue from
        // the anchor the previous response returned.
        mParkMapHandler.searchCommunityMapContents(SceneHelper.getToken(), null, mKeyword,
                null, mPageAnchor, null, CommunityMapGeoType.GAO_DE.getCode());
    }
}
