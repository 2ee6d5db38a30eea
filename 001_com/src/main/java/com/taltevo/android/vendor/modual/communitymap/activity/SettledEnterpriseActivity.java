/*
 * Shows a paged list of community-map search results for one building, as organizations, buildings
 * or shops according to the content type passed in the launching intent. actionActivity packs the
 * extras, onCreate reads them, builds a list with a loading footer and a type-specific adapter,
 * wires item taps to detail screens, then loadData sends the first search with a null page anchor.
 * The anonymous ParkMapHandler hands requests to executeRequest, maps request states onto the
 * footer and the scene view, and routes responses to onRequestComplete. onRequestComplete appends
 * results to the list shared with the adapter and stores the next page anchor. onScroll sends the
 * next search when the user drags to the bottom.
 */
package com.taltevo.android.vendor.modual.communitymap.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.router.Router;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.communitymap.ParkMapHandler;
import com.taltevo.android.vendor.modual.communitymap.adapter.BuildingAdapter;
import com.taltevo.android.vendor.modual.communitymap.adapter.SettledEnterpriseAdapter;
import com.taltevo.android.vendor.modual.communitymap.adapter.ShopAdapter;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community_map.CommunityMapBuildingDTO;
import com.taltevo.rest.community_map.CommunityMapGeoType;
import com.taltevo.rest.community_map.CommunityMapOrganizationDTO;
import com.taltevo.rest.community_map.CommunityMapSearchContentType;
import com.taltevo.rest.community_map.CommunityMapShopDTO;
import com.taltevo.rest.community_map.CommunityMapShopFlag;
import com.taltevo.rest.community_map.SearchCommunityMapContentsCommand;
import com.taltevo.rest.community_map.SearchCommunityMapContentsResponse;
import com.taltevo.rest.community_map.SearchCommunityMapContentsRestResponse;
import com.taltevo.utils.Action2Router;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 入住企业详情列表界面
 */
public class SettledEnterpriseActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener{
    /**
     * The adapter built in getAdapter receives this same list object, so items added here followed
     * by notifyDataSetChanged are what the ListView shows.
     */
    private List mDTOs = new ArrayList();
    /**
     * Stays null when contentType is empty or matches no case in getAdapter, which is why
     * onRequestComplete checks it before notifying.
     */
    private BaseAdapter mAdapter;
    /**
     * Null before the first response, so the first search asks for page one; afterwards it holds
     * the response's next anchor, and null then means no further pages.
     */
    private Long mPageAnchor;
    LoadingFooter mLoadingFooter;

    String contentType;

    String keyword;
    private Long buildingId;

//控件使用
    private ListView mListView;

    private FrameLayout mRootContainer;
    private LinearLayout mLayoutContainer;
    UiSceneView mUiSceneView;


    /**
     * 仅在用户手动滑动列表时触发加载更多
     */
    private boolean isUserOperation;

    /**
     * 外部启动的跳转方法
     */
    public static void actionActivity(Context context,Long buildingId, String keyword, String contentType) {
        Intent intent = new Intent(context, SettledEnterpriseActivity.class);
        // The keyword is stored under "keyWord" and buildingId as a Serializable Long, matching
        // how parseArguments reads them back.
        intent.putExtra("buildingId",buildingId);
        intent.putExtra("keyWord",keyword);
        intent.putExtra("contentType",contentType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settled_enterprise);

        // Must run before getAdapter, which reads contentType and keyword.
        parseArguments();

        // The scene view shows LOADING from here until a response or failure replaces it.
        initTipView();

        mListView = (ListView) findViewById(R.id.list);

        mLoadingFooter = new LoadingFooter(this);
        // Added as not selectable, so taps on the footer are not delivered as item clicks, but it
        // still counts in onScroll's totalItemCount.
        mListView.addFooterView(mLoadingFooter.getView(), null, false);

        mAdapter = getAdapter(contentType, mDTOs);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);

        // Each branch casts the tapped item to the DTO class for contentType, so the adapter's
        // items must be of that class.
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Utils.isNullString(contentType)) {
                    return;
                }

                switch (CommunityMapSearchContentType.fromCode(contentType)){
                    case ORGANIZATION:
                        CommunityMapOrganizationDTO dto = (CommunityMapOrganizationDTO) parent.getItemAtPosition(position);
                        if (CollectionUtils.isNotEmpty(dto.getBuildings())){
                            List<CommunityMapBuildingDTO> buildingDTOList = dto.getBuildings();

                            // Opens the organization detail for the first building whose name or
                            // alias contains the keyword, so one tap opens one screen. With an
                            // empty keyword nothing opens.
                            for (int i = 0, size = buildingDTOList.size(); i < size; i++) {
                                CommunityMapBuildingDTO buildingDTO = buildingDTOList.get(i);
                                if (!Utils.isNullString(keyword)) {
                                    if (Utils.isNullString(buildingDTO.getName())) {
                                    } else if (buildingDTO.getName().contains(keyword)) {
                                        OrganizationDetailActivity.actionActivity(SettledEnterpriseActivity.this,
                                                dto.getId(), dto.getName(), keyword, buildingDTO.getId());
                                        break;
                                    }

                                    if (Utils.isNullString(buildingDTO.getAliasName())) {

                                    } else if (buildingDTO.getAliasName().contains(keyword)) {
                                        OrganizationDetailActivity.actionActivity(SettledEnterpriseActivity.this,
                                                dto.getId(), dto.getName(), keyword, buildingDTO.getId());
                                        break;
                                    }

                                }
                            }
                        }
                        break;
                    case BUILDING:

                        // The title passed on prefers the alias, then the name, else null; for
                        // example alias "A2" with name "Tower" gives "A2", and an empty alias with
                        // name "Tower" gives "Tower".
                        CommunityMapBuildingDTO buildingDTO = (CommunityMapBuildingDTO) parent.getItemAtPosition(position);
                        String dtoName = null;
                        if (!Utils.isNullString(buildingDTO.getAliasName())) {
                            dtoName = buildingDTO.getAliasName();
                        } else if (Utils.isNullString(buildingDTO.getName())) {
                        } else {
                            dtoName = buildingDTO.getName();
                        }

                        BuildingDetailActivity.actionActivity(SettledEnterpriseActivity.this,
                                buildingDTO.getId(), dtoName);
                        break;
                    case SHOP:

                        CommunityMapShopDTO shopDTO = (CommunityMapShopDTO) parent.getItemAtPosition(position);
                        // A shop flagged NOT_OPEN_IN_BIZ with a shop number opens the native shop
                        // screen, and shopNo must be a decimal number for Long.parseLong.
                        // Otherwise a non-empty app URL is opened through the router's browser
                        // route, and with neither nothing happens.
                        if (shopDTO.getShopFlag() != null
                                && shopDTO.getShopFlag().byteValue() == CommunityMapShopFlag.NOT_OPEN_IN_BIZ.getCode()
                                && !Utils.isNullString(shopDTO.getShopNo())){
                            ShopDetailActivity.actionActivity(SettledEnterpriseActivity.this,
                                    Long.parseLong(shopDTO.getShopNo()));
                        }else if (!Utils.isNullString(shopDTO.getAppUserShopUrl())){
                            String url = new Action2Router.Route("zl://browser/i")
                                    .withParam("url", shopDTO.getAppUserShopUrl()).build();

                            Router.open(SettledEnterpriseActivity.this, url);
                        }

                        break;
                    default:
                        break;
                }
            }
        });

        // Sent with mPageAnchor still null, so onRequestComplete treats the response as a fresh
        // first page.
        loadData();
    }

    /**
     * 根据当前界面刷新情况,展示空白页面或网络连接出错界面
     */
    private void initTipView() {
        mRootContainer = (FrameLayout) findViewById(R.id.root_container);
        mLayoutContainer = (LinearLayout) findViewById(R.id.layout_container);

        mUiSceneView = new UiSceneView(this, mLayoutContainer);
        mRootContainer.addView(mUiSceneView.getView());
        mUiSceneView.setFailedMsg("数据加载失败");
        // With retry disabled, a failure screen stays until the activity is opened again.
        mUiSceneView.setRetryOnFailEnable(false);
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
    }

    private void loadData() {
        if (TaltevoApp.getNetHelper().isConnected()) {
            // The search goes out with an empty keyword; the keyword extra is used only by the
            // adapters and the organization tap filter. Offline, nothing is sent and no retry is
            // scheduled here.
            mParkMapHandler.searchCommunityMapContents(SceneHelper.getToken(), buildingId, "", contentType, mPageAnchor, null,
                    CommunityMapGeoType.GAO_DE.getCode());
        } else {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
        }
    }

    /**
     * 获取传递过来的参数
     */
    private void parseArguments() {
        Intent intent = getIntent();

        // Null when the extra is absent, and the search is then sent with a null building id.
        this.buildingId = (Long) intent.getSerializableExtra("buildingId");
        this.keyword = intent.getStringExtra("keyWord");
        this.contentType = intent.getStringExtra("contentType");
        if (Utils.isNullString(contentType)) {
            return;
        }

        // BUILDING keeps the layout's default title.
        switch (CommunityMapSearchContentType.fromCode(contentType)){
            case ORGANIZATION: setTitle("入驻企业");
                break;
            case BUILDING:
                break;
            case SHOP: setTitle("入驻商户");
                break;
            default:
                break;
        }
    }




    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a touch drag sets the flag and only IDLE clears it. A fling leaves it unchanged, so
        // a fling that follows a drag can still trigger loading until the list comes to rest.
        switch (scrollState) {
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
        // Scroll callbacks that do not follow a user drag are ignored, so they never fetch a page.
        if(!isUserOperation) {
            return;
        }

        // The footer is set to Loading when a request enters RUNNING, so this stops a second
        // request while one is in flight.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }

        // TheEnd is set when a response carries no next anchor, which ends paging.
        if (mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }

        // Proceeds only when the last row is visible. For example, with first 5, visible 6 and
        // total 12, 11 < 12 returns; with first 6, 12 is not less than 12, so it continues.
        if (firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }

        if (totalItemCount == 0) {
            return;
        }
        // header、footer
        if (totalItemCount == mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()) {
            return;
        }

        if (mAdapter.getCount() <= 0) {
           return;
        }

        // Asks for the page after the stored anchor; unlike loadData this path does not check
        // connectivity first.
        mParkMapHandler.searchCommunityMapContents(SceneHelper.getToken(), buildingId, "", contentType,
                mPageAnchor, null, CommunityMapGeoType.GAO_DE.getCode());

    }

    /**
     * Created as a field initializer, so it already exists when onCreate calls loadData.
     */
    private ParkMapHandler mParkMapHandler = new ParkMapHandler(this) {

        @Override
        public void call(Request request) {
            SettledEnterpriseActivity.this.executeRequest(request);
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
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            switch (state){
                case RUNNING:
                    mLoadingFooter.setState(LoadingFooter.State.Loading);
                    break;
                // QUIT replaces the whole list area with the failure scene, while RUNNING and DONE
                // only change the footer.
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
        public boolean onError(RestRequestBase request, int errorCode, String errorMessage) {
            // Any error shows the failure scene; retry was disabled in initTipView.
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
            return true;
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

        }
    };

    final void onRequestComplete(RestRequestBase request, RestResponseBase response){

//记录最后anchor;
        SearchCommunityMapContentsCommand command = (SearchCommunityMapContentsCommand) request.getCommand();
        // The anchor sent with this request, not the field, decides between replacing and
        // appending, so a stale field cannot make a first page append.
        Long pageAnchor = command.getPageAnchor();//为空则是刷新page
        if (null != pageAnchor) {

        } else {//刷新数据,即anchor为空
            // A first-page response clears earlier items before adding new ones.
            mDTOs.clear();
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
        }
//response information
        SearchCommunityMapContentsResponse resp = ((SearchCommunityMapContentsRestResponse) response).getResponse();
        if (null != resp){
            List<CommunityMapOrganizationDTO> organizations = resp.getOrganizations();
            List<CommunityMapBuildingDTO> buildings = resp.getBuildings();
            List<CommunityMapShopDTO> shops = resp.getShops();

            // Organizations, buildings and shops are appended to the one list in that order, each
            // list only when it is non-empty.
            if (CollectionUtils.isNotEmpty(organizations)){
                mDTOs.addAll(organizations);
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
            }

            if (CollectionUtils.isNotEmpty(buildings)){
                mDTOs.addAll(buildings);
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
            }

            if (CollectionUtils.isNotEmpty(shops)){
                mDTOs.addAll(shops);
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
            }

            // A non-null next anchor leaves the footer Idle so onScroll may load more; null sets
            // TheEnd and stops paging.
            mPageAnchor = resp.getNextPageAnchor();
            if (null != mPageAnchor) {
                mLoadingFooter.setState(LoadingFooter.State.Idle);
            }else{
                mLoadingFooter.setState(LoadingFooter.State.TheEnd);
            }

                // Shown whenever the response has a body, even with no items; the check below may
                // then switch a first page to EMPTY.
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        }

        // Only a first page can show the empty screen, and also when there is no adapter. An empty
        // later page keeps the items already shown.
        if (null == pageAnchor) {
            if (mAdapter == null || mAdapter.getCount() == 0) {
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
            }
        }
    }

    /**
     * Returns null for an empty type or an unmatched code. The organization and shop adapters also
     * get the keyword.
     */
    private BaseAdapter getAdapter(String type, List dtos){
        BaseAdapter adapter = null;
        if (Utils.isNullString(type)){
            return adapter;
        }
        switch (CommunityMapSearchContentType.fromCode(type)){
            case ORGANIZATION:
                adapter = new SettledEnterpriseAdapter(dtos, keyword);
                break;
            case BUILDING:
                adapter = new BuildingAdapter(dtos);
                break;
            case SHOP:
                adapter = new ShopAdapter(dtos, keyword);
                break;
            default:
                break;
        }

        return adapter;
    }
}
