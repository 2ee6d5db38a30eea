/*
 * Shows one category of community-map search results as a paged list, with a search bar for
 * running new searches. The keyword, content type and display name arrive as intent extras and
 * start the first search at once. Each request goes through a ParkMapHandler whose callbacks come
 * back into this activity. onRequestComplete turns the organizations, buildings and shops in a
 * response into SearchResultDTO rows. mPageAnchor is shared by the search bar, the response
 * handler and the scroll listener: a null anchor means "first page", and scrolling to the bottom
 * fetches the page the last response pointed to.
 */
package com.taltevo.android.vendor.modual.communitymap.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
 * Desc：搜索结果card列表
 */

public class SearchDetailsListActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener {

    /**
     * Extra keys that actionActivity writes and parseArguments reads; both sides must use the same
     * constants.
     */
    private static final String INTENT_TYPE = "type";
    private static final String INTENT_KEYWORD = "key_word";
    private static final String INTENT_TYPE_NAME = "type_name";

    private String mTypeName;
    String mType;
    String mKeyword;
    /**
     * Anchor for the next page request, or null when the next request is the first page.
     * onRequestComplete also uses it to tell current responses from stale ones.
     */
    private Long mPageAnchor;
    private ParkMapHandler mParkMapHandler;
    /**
     * True from the moment the user starts a touch scroll until the list goes idle. It lets
     * onScroll tell real user scrolling apart from the onScroll calls the list makes after layout
     * or data changes.
     */
    private boolean isUserOperation;

    EditText mEditSearch;
    private ListView mListView;
    SearchResultCategoryAdapter mAdapter;
    LoadingFooter mLoadingFooter;
    UiSceneView mUiSceneView;
    private FrameLayout mLayoutContainer;
    private RelativeLayout mLayoutResult;
    private ArrayList<SearchResultDTO> mData = new ArrayList<>();

    /**
     * The context must be an Activity, because the transition override casts it after the activity
     * has started.
     */
    public static void actionActivity(Context context, String key_word, String type, String type_name){
        Intent intent = new Intent(context, SearchDetailsListActivity.class);
        intent.putExtra(INTENT_KEYWORD, key_word);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_TYPE_NAME, type_name);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // parseArguments must run before initView, since initSearchBar reads mTypeName and
        // mKeyword. initView must run before the first load, since it creates mUiSceneView and
        // mParkMapHandler.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_details_list);
        parseArguments();
        initView();
        // With no keyword extra, the screen stays in the blank state until the user submits a
        // search.
        if(!Utils.isNullString(mKeyword))
            loadFirstPageData(mKeyword, mType);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes only this screen and consumes the event. The cancel button is what also
        // closes SearchActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView(){
        initSearchBar();
        initTipView();
        mListView = findViewById(R.id.lv_result);
        mLoadingFooter = new LoadingFooter(this);
        // The footer is added before setAdapter and passed as not selectable, so tapping it never
        // reaches the item click listener.
        mListView.addFooterView(mLoadingFooter.getView(), null, false);
        mAdapter = new SearchResultCategoryAdapter(this, mData);
        mAdapter.setKeyWord(mKeyword);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer is not selectable, so the position always maps to a SearchResultDTO
                // row. The whole DTO, including its embedded json of the raw item, is serialized
                // and handed to the map screen.
                SearchResultDTO data = (SearchResultDTO) parent.getItemAtPosition(position);
                String json = GsonHelper.toJson(data);
                // All three known content types open the same map screen with the same JSON; any
                // other type code falls through and does nothing.
                switch (CommunityMapSearchContentType.fromCode(data.contentType)){
                    case ORGANIZATION:
                        CommunityMapActivity.actionActivity(SearchDetailsListActivity.this, json);
                        break;
                    case BUILDING:
                        CommunityMapActivity.actionActivity(SearchDetailsListActivity.this, json);
                        break;
                    case SHOP:
                        CommunityMapActivity.actionActivity(SearchDetailsListActivity.this, json);
                        break;
                }
            }
        });
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Hides the soft keyboard on any touch in the list. Returning false leaves the
                    // event to the ListView, so scrolling and item clicks still work.
                    case MotionEvent.ACTION_DOWN:
                        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        break;
                }
                return false;
            }
        });
        // Wires the handler's request and callback hooks to this activity. The progress and
        // request-for-result hooks are left empty because loading state is shown through the
        // footer and mUiSceneView.
        mParkMapHandler = new ParkMapHandler(this) {
            @Override public void call(Request request) {
                executeRequest(request);
            }

            public void cancel(Request request) {
                request.cancel();
            }

            @Override public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
            }

            @Override public void progressShow() {
            }

            @Override public void progressHide() {
            }

            @Override public void onComplete(RestRequestBase request, RestResponseBase response) {
                onRequestComplete(request, response);
            }

            // Returning true marks the error as handled here after the failed scene is shown.
            // Retry is disabled in initTipView, so a new search or scroll is the only way to try
            // again.
            @Override public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                return true;
            }

            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState currentState) {
                switch (currentState) {
                    case RUNNING:
                        // While the footer is Loading, onScroll refuses to start another page
                        // request, which prevents duplicate page loads.
                        mLoadingFooter.setState(LoadingFooter.State.Loading);
                        break;
                    case QUIT:
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                        break;
                    case DONE:
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                        break;
                }
            }
        };
    }

    private void initTipView(){
        // mUiSceneView wraps the result layout and is added to the container so it can switch
        // between blank, loading, failed, empty and success views. It starts blank until a load
        // begins.
        mLayoutContainer = findViewById(R.id.layout_container);
        mLayoutResult = findViewById(R.id.layout_result);
        mUiSceneView = new UiSceneView(this, mLayoutResult);
        mLayoutContainer.addView(mUiSceneView.getView());
        mUiSceneView.setFailedMsg("数据加载失败");
        mUiSceneView.setRetryOnFailEnable(false);
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.BLANK);
    }

    private void initSearchBar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final SearchView searchView = (SearchView)findViewById(R.id.searchView);
        View plate = searchView.findViewById(R.id.search_plate);
        plate.getBackground().setColorFilter(0xffc8c7cc, PorterDuff.Mode.MULTIPLY);
        // Expands the SearchView and un-iconifies it, so the text field shows at once instead of a
        // search icon.
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        if(!Utils.isNullString(mTypeName)){
            searchView.setQueryHint("搜索" + mTypeName);
        }else{
            searchView.setQueryHint("请输入搜索内容");
        }
        mEditSearch = searchView.findViewById(R.id.search_src_text);
        mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Prefills the field with the incoming keyword and puts the cursor at its end.
        if(!Utils.isNullString(mKeyword)){
            mEditSearch.setText(mKeyword);
            mEditSearch.setSelection(mKeyword.length());
        }
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled. A blank query shows a toast and returns
                // false, leaving the event unconsumed; a real query restarts paging from the first
                // page.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager) mEditSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchDetailsListActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    String content = mEditSearch.getText().toString().trim();
                    if(Utils.isNullString(content)){
                        ToastManager.showToastShort(SearchDetailsListActivity.this, "请输入搜索内容");
                    } else {
                        mKeyword = content;
                        loadFirstPageData(mKeyword, mType);
                        // The adapter gets the new keyword only after the load is queued. This
                        // works because rows change only when the response arrives and calls
                        // notifyDataSetChanged.
                        mAdapter.setKeyWord(mKeyword);
                        return true;
                    }
                }
                return false;
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Closes the SearchActivity behind this screen as well, when its static instance
                // is set, and then closes this one.
                if(SearchActivity.instance == null){

                }else{
                    SearchActivity.instance.finish();
                }
                SearchDetailsListActivity.this.finish();
            }
        });
    }

    private void parseArguments(){
        Bundle args = getIntent().getExtras();
        // With no extras, all three fields stay null. A null mType is passed through unchanged in
        // every request.
        if (args != null) {
            mType = args.getString(INTENT_TYPE);
            mKeyword = args.getString(INTENT_KEYWORD);
            mTypeName = args.getString(INTENT_TYPE_NAME);
        }
    }

    /**
     * Clearing the anchor makes the request a first page. Its response then clears the old rows
     * and can set the empty scene.
     */
    final void loadFirstPageData(String keyWord, String type) {
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        mPageAnchor = null;
        loadData(keyWord, type);
    }

    private void loadData(String keyWord, String type) {
        // Only the token, keyword, type, anchor and geo-type code are sent; the other arguments
        // are null.
        mParkMapHandler.searchCommunityMapContents(SceneHelper.getToken(), null, keyWord, type, mPageAnchor, null, CommunityMapGeoType.GAO_DE.getCode());
    }

    final void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // The anchor is read from the command that was sent, not from the field, so it describes
        // the page this response answers.
        Long pageAnchor = ((SearchCommunityMapContentsCommand) request.getCommand()).getPageAnchor();
        // A later-page response whose anchor is no longer the current one belongs to an earlier
        // search and is dropped.
        if(pageAnchor != null && !pageAnchor.equals(mPageAnchor)) {
            return;
        }
        // A first-page response replaces the whole list. For example, a new search after two pages
        // clears those rows before the new ones are appended.
        if(pageAnchor == null) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
        // If the body is null, rows, footer and anchor are all left unchanged, and only the empty
        // check below can still change the scene.
        SearchCommunityMapContentsResponse resp = ((SearchCommunityMapContentsRestResponse) response).getResponse();
        if (resp != null) {
            List<CommunityMapOrganizationDTO> organizations = resp.getOrganizations();
            List<CommunityMapBuildingDTO> buildings = resp.getBuildings();
            List<CommunityMapShopDTO> shops = resp.getShops();
            // Rows are appended grouped by kind: organizations first, then buildings, then shops,
            // in the order the response lists them.
            if(CollectionUtils.isNotEmpty(organizations)){
                List<SearchResultDTO> search = handlingData(CommunityMapSearchContentType.ORGANIZATION.getCode(), organizations);
                mData.addAll(search);
            }
            if(CollectionUtils.isNotEmpty(buildings)){
                List<SearchResultDTO> search = handlingData(CommunityMapSearchContentType.BUILDING.getCode(), buildings);
                mData.addAll(search);
            }
            if(CollectionUtils.isNotEmpty(shops)){
                List<SearchResultDTO> search = handlingData(CommunityMapSearchContentType.SHOP.getCode(), shops);
                mData.addAll(search);
            }
            mAdapter.notifyDataSetChanged();
            // The response's next anchor drives paging. For example, a next anchor of 20 makes the
            // next scroll request start at 20, while null marks the footer TheEnd and stops
            // further page requests.
            mPageAnchor = resp.getNextPageAnchor();
            if(mPageAnchor != null) {
                mLoadingFooter.setState(LoadingFooter.State.Idle);
            } else {
                mLoadingFooter.setState(LoadingFooter.State.TheEnd);
            }
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        }
        // Runs after the success scene is set, so a first page with no rows at all ends on the
        // empty scene instead.
        if(pageAnchor == null && mAdapter.getCount() == 0) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        }
    }

    /**
     * Turns raw response items into display rows. The type code picks which DTO class each element
     * is cast to, so the list must hold only that class, or a ClassCastException follows. Every
     * element yields exactly one row, even when its fields are null.
     */
    private List<SearchResultDTO> handlingData(String type, List<?> data){
        List<SearchResultDTO> list = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(data)){
            for(int i = 0, size = data.size(); i < size; i++){
                SearchResultDTO dto = new SearchResultDTO();
                switch (CommunityMapSearchContentType.fromCode(type)){
                    case ORGANIZATION:
                        CommunityMapOrganizationDTO organizationDTO = (CommunityMapOrganizationDTO)data.get(i);
                        dto.contentType = CommunityMapSearchContentType.ORGANIZATION.getCode();
                        dto.category = "企业";
                        dto.id = organizationDTO.getId();
                        dto.subject = organizationDTO.getName();
                        dto.json = GsonHelper.toJson(organizationDTO);
                        // Content lists the organization's buildings joined by "、", each name
                        // followed by its apartment names joined by "，". For example, building A
                        // with apartments 101 and 102 plus building B with none gives
                        // "A101，102、B". Latitude and longitude come from the last building that
                        // has them.
                        if(CollectionUtils.isNotEmpty(organizationDTO.getBuildings())){
                            List<CommunityMapBuildingDTO> buildings = organizationDTO.getBuildings();
                            StringBuilder content = new StringBuilder();
                            for(int j = 0, count = buildings.size(); j < count; j++){
                                CommunityMapBuildingDTO building = buildings.get(j);
                                content.append(building.getName());
                                if(building.getCenterLatitude() != null)
                                    dto.latitude = building.getCenterLatitude();
                                if(building.getCenterLongitude() != null)
                                    dto.longitude = building.getCenterLongitude();
                                if(CollectionUtils.isNotEmpty(building.getApartments())){
                                    List<ApartmentDTO> apartments = building.getApartments();
                                    for(int m = 0, size1 = apartments.size(); m < size1; m++){
                                        ApartmentDTO apartmentDTO = apartments.get(m);
                                        if(apartmentDTO != null){
                                            if(!Utils.isNullString(apartmentDTO.getApartmentName())){
                                                Log.d("aaa", apartmentDTO.getApartmentName());
                                                content.append(apartmentDTO.getApartmentName());
                                            }
                                        }
                                        // The separator follows each apartment except the last,
                                        // even when the apartment or its name is null. So
                                        // apartments [null, "102"] give "，102".
                                        if(m == size1 - 1){

                                        }else{
                                            content.append("，");
                                        }
                                    }
                                }
                                if(j != count - 1){
                                    content.append("、");
                                }
                            }
                            dto.content = content.toString();
                        }
                        break;
                    case BUILDING:
                        CommunityMapBuildingDTO mapBuildingDTO = (CommunityMapBuildingDTO)data.get(i);
                        dto.contentType = CommunityMapSearchContentType.BUILDING.getCode();
                        dto.category = "楼栋";
                        dto.id = mapBuildingDTO.getId();
                        // A non-empty alias name takes priority over the building name as the row
                        // title; the address becomes the content line.
                        if(!Utils.isNullString(mapBuildingDTO.getAliasName())) {
                            dto.subject = mapBuildingDTO.getAliasName();
                        }else{
                            dto.subject = mapBuildingDTO.getName();
                        }
                        dto.content = mapBuildingDTO.getAddress();
                        if(mapBuildingDTO.getCenterLatitude() != null)
                            dto.latitude = mapBuildingDTO.getCenterLatitude();
                        if(mapBuildingDTO.getCenterLongitude() != null)
                            dto.longitude = mapBuildingDTO.getCenterLongitude();
                        dto.json = GsonHelper.toJson(mapBuildingDTO);
                        break;
                    case SHOP:
                        CommunityMapShopDTO shopDTO = (CommunityMapShopDTO)data.get(i);
                        // The content type comes from the shop DTO itself, not from the type
                        // argument. No id is set for shop rows.
                        dto.contentType = shopDTO.getContentType();
                        dto.category = "商户";
                        dto.subject = shopDTO.getShopName();
                        if(CollectionUtils.isNotEmpty(shopDTO.getBuildings())){
                            List<CommunityMapBuildingDTO> buildings = shopDTO.getBuildings();
                            StringBuilder content = new StringBuilder();
                            for(int j = 0, count = buildings.size(); j < count; j++){
                                CommunityMapBuildingDTO building = buildings.get(j);
                                content.append(building.getName());
                                if(building.getCenterLatitude() != null)
                                    dto.latitude = building.getCenterLatitude();
                                if(building.getCenterLongitude() != null)
                                    dto.longitude = building.getCenterLongitude();
                                if(CollectionUtils.isNotEmpty(building.getApartments())){
                                    List<ApartmentDTO> apartments = building.getApartments();
                                    for(int m = 0, size1 = apartments.size(); m < size1; m++){
                                        ApartmentDTO apartmentDTO = apartments.get(m);
                                        if(apartmentDTO != null){
                                            if(!Utils.isNullString(apartmentDTO.getApartmentName())){
                                                Log.d("aaa", apartmentDTO.getApartmentName());
                                                content.append(apartmentDTO.getApartmentName());
                                            }
                                        }
                                        if(m != size1 - 1){
                                            content.append("，");
                                        }
                                    }
                                }
                                if(j != count - 1){
                                    content.append("、");
                                }
                                // This runs once per building, so content ends up holding the
                                // address of the last building in the list.
                                dto.content = building.getAddress();
                            }
                        }
                        dto.json = GsonHelper.toJson(shopDTO);
                        break;
                }
                list.add(dto);
            }
        }
        return list;
    }

    @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Only touch scrolling sets the flag and only idle clears it. During a fling that
            // follows a touch, the flag therefore stays true.
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
            case OnScrollListener.SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(!isUserOperation) return;
        // Loading means a page request is already running, and TheEnd means the last response had
        // no next anchor.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading || mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }
        // Continues only when the last adapter position, the footer included, is visible. For
        // example, 18 rows plus the footer give a total of 19: showing 10 to 17 gives 18 < 19 and
        // returns, while showing 11 to 18 gives 19 and goes on.
        if (firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }
        if (totalItemCount == 0) {
            return;
        } else if (totalItemCount == mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()) {
            return;
        } else if (mAdapter.getCount() <= 0) {
            return;
        }
        // Requests the page at mPageAnchor with the current keyword and type. Unlike
        // loadFirstPageData, this leaves the scene view alone, and the footer shows loading once
        // the handler reports RUNNING.
        mParkMapHandler.searchCommunityMapContents(SceneHelper.getToken(), null, mKeyword, mType, mPageAnchor, null, CommunityMapGeoType.GAO_DE.getCode());
    }
}
