/*
 * Searches community-map contents of one type (organizations, buildings or shops), lists the
 * results page by page, and opens the map when a result is tapped. onCreate reads the building id,
 * keyword and content type from the launch extras. It then builds the search bar, status view,
 * list and adapter, creates the request handler and issues the first search. Every search goes
 * through mParkMapHandler, whose completion callback feeds onRequestComplete. A request with no
 * page anchor replaces the shared result list, a later page appends to it, and the returned next
 * anchor decides whether scrolling to the bottom may fetch more. A tap turns the row's DTO into a
 * SearchResultDTO, serializes it to JSON and passes it to CommunityMapActivity.
 */
package com.taltevo.android.vendor.modual.communitymap.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.taltevo.android.vendor.modual.communitymap.adapter.BuildingAdapter;
import com.taltevo.android.vendor.modual.communitymap.adapter.OrganizationAdapter;
import com.taltevo.android.vendor.modual.communitymap.adapter.SearchShopAdapter;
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
 * Listens to its own list's scrolling so that it can page in further results when the user drags
 * past the last row.
 */
public class SearchSettledEnterpriseActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener {

    private String mType;
    /**
     * Label used in the search hint; when it is empty a generic prompt is shown instead.
     */
    private String mTypeName;
    /**
     * Results of every loaded page in arrival order, handed to the adapter when it is created. It
     * is a raw list because it holds whichever DTO type the content type selects; every change is
     * followed by notifyAdapter.
     */
    private List   mDTOs = new ArrayList<>();

    private ListView            mListView;
    /**
     * Null when no content type was passed, which is why notifyAdapter and the empty check test it
     * first.
     */
    private BaseAdapter         mAdapter;
    private LinearLayout        mLayoutContainer;
    private FrameLayout         mRootContainer;

    /**
     * Issues the search requests and reports state, errors and completion back into this activity.
     * It is created in onCreate just before the first loadData.
     */
    ParkMapHandler  mParkMapHandler;
    /**
     * List footer whose state gates paging: Loading and TheEnd both stop onScroll from requesting
     * another page.
     */
    LoadingFooter   mLoadingFooter;
    /**
     * Whole-screen status (loading, empty, failed, no network) shown over the layout container.
     */
    UiSceneView     mUiSceneView;
    EditText mEditSearch;

    /**
     * Anchor sent with the next request. Null asks for the first page; after each response it
     * holds the server's next anchor, which is null once no more pages remain.
     */
    Long mPageAnchor;
    Long buildingId;
    /**
     * Current search text; it starts as the launch extra and is replaced by each submitted search.
     */
    String keyword;

    /**
     * Handles a finished search. The anchor is read back from the sent command rather than from
     * mPageAnchor to tell whether this was a first page, and only a first page clears the old
     * list. That way a new keyword replaces results while paging appends. For example, a first
     * page with 20 shops and a next anchor shows 20 rows with an idle footer; a later page with a
     * null anchor appends its rows and sets TheEnd.
     */
    final void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        Long pageAnchor = ((SearchCommunityMapContentsCommand) request.getCommand()).getPageAnchor();
        if (pageAnchor == null) {
            mDTOs.clear();
            notifyAdapter();
        }

        // A null response body leaves the footer and status untouched and falls through to the
        // empty check below.
        SearchCommunityMapContentsResponse resp = ((SearchCommunityMapContentsRestResponse) response).getResponse();
        if (resp != null) {
            List<CommunityMapOrganizationDTO> organizations = resp.getOrganizations();
            List<CommunityMapBuildingDTO> buildings = resp.getBuildings();
            List<CommunityMapShopDTO> shops = resp.getShops();

            // Organizations, buildings and shops are appended in that order, and the title changes
            // only when buildings or shops arrive.
            if(CollectionUtils.isNotEmpty(organizations)){
                mDTOs.addAll(organizations);
                notifyAdapter();
            }
            if(CollectionUtils.isNotEmpty(buildings)){
                setTitle("楼栋");
                mDTOs.addAll(buildings);
                notifyAdapter();
            }
            if (CollectionUtils.isNotEmpty(shops)){
                setTitle("入驻商户");
                mDTOs.addAll(shops);
                notifyAdapter();
            }


            // Kept for the next onScroll request; a null anchor means the server has no further
            // page.
            mPageAnchor = resp.getNextPageAnchor();
            if (mPageAnchor != null) {
                mLoadingFooter.setState(LoadingFooter.State.Idle);
            } else {
                mLoadingFooter.setState(LoadingFooter.State.TheEnd);
            }

            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        }

        // Only a first page can show the empty scene, so a later empty page keeps the rows already
        // listed. A missing adapter counts as empty.
        if (pageAnchor == null) {
            if (mAdapter == null || mAdapter.getCount() == 0) {
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
            }
        }
    }

    /**
     * The null check covers the case where no content type was passed and so no adapter exists.
     */
    private void notifyAdapter() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Used only for the first load from onCreate, and it alone checks connectivity. With no
     * network it shows that scene instead of requesting, whereas submitted searches and paging
     * call the handler directly.
     */
    private void loadData() {
        if (TaltevoApp.getNetHelper().isConnected()) {
            mParkMapHandler.searchCommunityMapContents(SceneHelper.getToken(),
                    buildingId, keyword, contentType, mPageAnchor, null, CommunityMapGeoType.GAO_DE.getCode());
        } else {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
        }
    }
    /**
     * Starts the search screen, and the extra keys must match those read in parseArguments. The
     * Long building id is passed as a Serializable, so null is allowed and is read back with
     * getSerializableExtra.
     */
    public static void actionActivity(Context context, Long buildingId, String keyWord, String searchContentType) {
        Intent intent = new Intent(context, SearchSettledEnterpriseActivity.class);
        intent.putExtra("buildingId", buildingId);
        intent.putExtra("keyWord", keyWord);
        intent.putExtra("contentType", searchContentType);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. Arguments are parsed before the search bar so the keyword can
        // prefill it, and the status view exists before any request can update it.
        setContentView(R.layout.activity_settled_enterprise1);
        parseArguments();
        initSearchBar();
        initTipView();

        mListView = (ListView) findViewById(R.id.list);

        mLoadingFooter = new LoadingFooter(this);
        // The footer is added before setAdapter, as older ListView versions require, and is not
        // selectable. It counts in the totalItemCount that onScroll sees.
        mListView.addFooterView(mLoadingFooter.getView(), null, false);

        // The adapter class follows the content type and is built over the shared mDTOs list.
        mAdapter = getAdapter(contentType, mDTOs);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);

        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a content type the row type is unknown, so taps do nothing.
                if(Utils.isNullString(contentType))
                    return;
                SearchResultDTO dto = new SearchResultDTO();
                switch (CommunityMapSearchContentType.fromCode(contentType)){
                    case ORGANIZATION:
                        CommunityMapOrganizationDTO organizationDTO = (CommunityMapOrganizationDTO)parent.getItemAtPosition(position);
                        dto.contentType = CommunityMapSearchContentType.ORGANIZATION.getCode();
                        dto.category = "企业";
                        dto.id = organizationDTO.getId();
                        dto.subject = organizationDTO.getName();
                        dto.json = GsonHelper.toJson(organizationDTO);
                        // Content becomes a text of building names, each followed directly by its
                        // apartment names joined with a full-width comma, with buildings separated
                        // by an enumeration comma. Buildings A (apartments 101, 102) and B (none)
                        // give "A101，102、B". Latitude and longitude are each taken from the last
                        // building that has a value, and stay unset if none has.
                        if(CollectionUtils.isNotEmpty(organizationDTO.getBuildings())){
                            List<CommunityMapBuildingDTO> buildings = organizationDTO.getBuildings();
                            StringBuilder builder = new StringBuilder();
                            for(int i = 0, size = buildings.size() ; i < size; i++){
                                CommunityMapBuildingDTO building = buildings.get(i);
                                builder.append(building.getName());
                                if (building.getCenterLatitude() != null)
                                    dto.latitude = building.getCenterLatitude();
                                if (building.getCenterLongitude() != null)
                                    dto.longitude = building.getCenterLongitude();
                                if(CollectionUtils.isNotEmpty(building.getApartments())){
                                    List<ApartmentDTO> apartments = building.getApartments();
                                    for(int j = 0 , apSize = apartments.size(); j < apSize; j++){
                                        ApartmentDTO apartmentDTO = apartments.get(j);
                                        builder.append(apartmentDTO.getApartmentName());
                                        if(j == apSize - 1)
                                            continue;
                                        builder.append("，");
                                    }
                                }
                                if(i == size - 1)
                                    continue;
                                builder.append("、");
                            }
                            dto.content = builder.toString();
                        }
                        // The organization itself is embedded as JSON in dto.json, and the whole
                        // dto is then serialized again for the map screen.
                        String json = GsonHelper.toJson(dto);
                        CommunityMapActivity.actionActivity(SearchSettledEnterpriseActivity.this ,json);
                        break;
                    case BUILDING:
                        CommunityMapBuildingDTO buildingDTO = (CommunityMapBuildingDTO)parent.getItemAtPosition(position);
                        dto.contentType = CommunityMapSearchContentType.BUILDING.getCode();
                        dto.category = "楼栋";
                        dto.id = buildingDTO.getId();
                        // The alias name is used when it is non-empty; otherwise the building's
                        // own name is the subject.
                        if(!Utils.isNullString(buildingDTO.getAliasName()))
                            dto.subject = buildingDTO.getAliasName();
                        else
                            dto.subject = buildingDTO.getName();
                        dto.content = buildingDTO.getAddress();
                        if (buildingDTO.getCenterLatitude() != null)
                            dto.latitude = buildingDTO.getCenterLatitude();
                        if (buildingDTO.getCenterLongitude() != null)
                            dto.longitude = buildingDTO.getCenterLongitude();
                        dto.json = GsonHelper.toJson(buildingDTO);
                        String buildingJson = GsonHelper.toJson(dto);
                        CommunityMapActivity.actionActivity(SearchSettledEnterpriseActivity.this , buildingJson);
                        break;
                    case SHOP:
                        // The shop's point is that of the last building that has one; no id is set.
                        CommunityMapShopDTO shopDTO = (CommunityMapShopDTO)parent.getItemAtPosition(position);
                        dto.contentType = CommunityMapSearchContentType.SHOP.getCode();
                        dto.category = "商户";
                        dto.subject = shopDTO.getShopName();
                        // Builds the same building and apartment text as the organization case.
                        if(CollectionUtils.isNotEmpty(shopDTO.getBuildings())){
                            List<CommunityMapBuildingDTO> buildings = shopDTO.getBuildings();
                            StringBuilder builder = new StringBuilder();
                            for(int i = 0 , size = buildings.size(); i < size;i++){
                                CommunityMapBuildingDTO building = buildings.get(i);
                                builder.append(building.getName());
                                if (building.getCenterLatitude() != null)
                                    dto.latitude = building.getCenterLatitude();
                                if (building.getCenterLongitude() != null)
                                    dto.longitude = building.getCenterLongitude();
                                if(CollectionUtils.isNotEmpty(building.getApartments())){
                                    List<ApartmentDTO> apartments = building.getApartments();
                                    for(int j = 0 , apSize = apartments.size(); j < apSize; j++){
                                        ApartmentDTO apartmentDTO = apartments.get(j);
                                        builder.append(apartmentDTO.getApartmentName());
                                        if(j == apSize - 1)
                                            continue;
                                        builder.append("，");
                                    }
                                }
                                if(i == size - 1)
                                    continue;
                                builder.append("、");
                            }
                            dto.content = builder.toString();
                        }
                        dto.json = GsonHelper.toJson(shopDTO);
                        String shopJson = GsonHelper.toJson(dto);
                        CommunityMapActivity.actionActivity(SearchSettledEnterpriseActivity.this , shopJson);
                        break;
                }
            }
        });

        // These callbacks drive the UI: RUNNING shows the footer spinner, QUIT and any error show
        // the failed scene, and DONE returns the footer to idle. The handler is created before
        // loadData, which needs it, and searches and paging reuse this one instance.
        mParkMapHandler = new ParkMapHandler(this) {
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    case RUNNING:
                        mLoadingFooter.setState(LoadingFooter.State.Loading);
                        break;
                    case QUIT:
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                        break;
                    case DONE:
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void call(Request req) {
                // Requests run through the activity's own executeRequest.
                SearchSettledEnterpriseActivity.this.executeRequest(req);
            }

            public void cancel(Request req) {
                req.cancel();
            }

            @Override
            public void progressShow() {
            }

            @Override
            public void progressHide() {
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                onRequestComplete(request, response);
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent data, int resultCode) {
            }

            @Override
            public boolean onError(RestRequestBase request, int error, String errorDescription) {
                // Any error shows the failed scene, whether it came from the first page or a later
                // one.
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                return true;
            }


        };

        // The first request goes out with mPageAnchor still null, so its response fills the list
        // from scratch.
        loadData();
    }

    private void initSearchBar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SearchView searchView = (SearchView) findViewById(R.id.searchView);
        View plate = searchView.findViewById(android.support.v7.appcompat.R.id.search_plate);
        // Multiplies the search field's background with a fixed color.
        plate.getBackground().setColorFilter(0xffc8c7cc, PorterDuff.Mode.MULTIPLY);
        // Expands the view and keeps it open so the text field shows at once.
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        if(!Utils.isNullString(mTypeName))
            searchView.setQueryHint("搜索"+mTypeName);
        else
            searchView.setQueryHint("请输入搜索内容");


        // The support library's inner text field is used directly to set the keyboard action,
        // prefill the keyword and catch submits.
        mEditSearch = (EditText) searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        if(!Utils.isNullString(keyword)) {
            mEditSearch.setText(keyword);
            // Places the cursor after the prefilled text.
            mEditSearch.setSelection(keyword.length());
        }
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the keyboard's search key. It hides the keyboard and rejects blank input
                // with a toast; otherwise it stores the trimmed text and searches again from the
                // first page.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) mEditSearch.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus()
                                            .getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    String key = mEditSearch.getText().toString().trim();
                    if(Utils.isNullString(key)) {
                        ToastManager.showToastShort(SearchSettledEnterpriseActivity.this, "请输入搜索内容");
                        return false;
                    }
                    keyword = key;
                    // Reset so that onRequestComplete sees a first page and replaces the old
                    // results instead of appending. Unlike loadData, this path does not check
                    // connectivity.
                    mPageAnchor = null;
                    mParkMapHandler.searchCommunityMapContents(SceneHelper.getToken(),
                            buildingId, keyword, contentType, mPageAnchor, null, CommunityMapGeoType.GAO_DE.getCode());
                    return true;
                }
                return false;
            }
        });


       findViewById(R.id.btn_cancel).setOnClickListener(new MildClickListener() {
           @Override
           public void onMildClick(View v) {
               finish();
           }
       });

    }
    /**
     * The status view wraps the content container and is stacked into the root frame. It starts in
     * the loading scene, with retry disabled.
     */
    private void initTipView() {
        mRootContainer = (FrameLayout) findViewById(R.id.root_container);
        mLayoutContainer = (LinearLayout) findViewById(R.id.layout_container);

        mUiSceneView = new UiSceneView(this, mLayoutContainer);
        mRootContainer.addView(mUiSceneView.getView());
        mUiSceneView.setFailedMsg("数据加载失败");
        mUiSceneView.setRetryOnFailEnable(false);
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
    }


    String contentType;
    /**
     * Reads the three launch extras under the keys that actionActivity writes; any of them may be
     * null.
     */
    private void parseArguments() {
        Intent intent = getIntent();
        buildingId = (Long)intent.getSerializableExtra("buildingId");
        keyword = intent.getStringExtra("keyWord");
        contentType = intent.getStringExtra("contentType");
    }

    // Set while the user drags the list; the next page is only requested then.
    private boolean isUserOperation;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A fling falls to the default case and leaves the flag as the preceding touch scroll set
        // it, so paging still runs during a fling. Only idle clears it.
        switch (scrollState){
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
        if (!isUserOperation) {
            return;
        }
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }
        if (mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }

        if (firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }

        if (totalItemCount == 0) {
            return;
        }

        // A list holding only its header and footer views has no data rows to page from.
        if (totalItemCount == mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()) {
            return;
        }


        if (mAdapter.getCount() <= 0) {
            return;
        }

        // Uses the anchor from the last response. The Loading footer set by the RUNNING state
        // blocks repeat calls while this request is in flight.
        mParkMapHandler.searchCommunityMapContents(SceneHelper.getToken(), buildingId,
                keyword, contentType, mPageAnchor, null, CommunityMapGeoType.GAO_DE.getCode());
    }
    /**
     * Returns null for an empty content type; each known type gets its own adapter over the given
     * list.
     */
    private BaseAdapter getAdapter(String contentType, List dots){
        BaseAdapter adapter = null;
        if(Utils.isNullString(contentType))
            return adapter;
        switch (CommunityMapSearchContentType.fromCode(contentType)){
            case ORGANIZATION:
                adapter =  new OrganizationAdapter(dots);
                break;
            case BUILDING:
                adapter = new BuildingAdapter(dots);
                break;
            case SHOP:
                adapter = new SearchShopAdapter(dots);
                break;
        }
        return adapter;
    }



}
