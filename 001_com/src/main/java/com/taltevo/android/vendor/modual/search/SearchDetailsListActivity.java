/*
 * Shows search results of one content type for a keyword and loads them page by page as the user
 * scrolls. Callers start it through actionActivity, which packs the keyword, type and type name
 * into extras. onCreate reads them and builds the search bar, the status overlay and the list,
 * then either waits in a blank state or fetches the first page. loadData shares mPageAnchor, mData
 * and mRequestSeq with its callbacks: anchor zero marks a first page, and only the newest request
 * may change the screen. onScroll asks for further pages while the footer state allows it.
 */
package com.taltevo.android.vendor.modual.search;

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
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.search.adapter.SearchResultAdapter;
import com.taltevo.android.vendor.modual.search.adapter.SearchUtils;
import com.taltevo.android.vendor.modual.search.model.SearchResultDto;
import com.taltevo.android.vendor.modual.search.rest.SearchContentsBySceneRequest;
import com.taltevo.android.vendor.modual.servicealliance.widget.LoadFooter;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.business.ShopDTO;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.ui.user.ContentBriefDTO;
import com.taltevo.rest.ui.user.SearchContentsBySceneCommand;
import com.taltevo.rest.ui.user.SearchContentsBySceneReponse;
import com.taltevo.rest.ui.user.UserSearchContentsBySceneRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索模块  点击具体模块后跳转到列表界面
 */
public class SearchDetailsListActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener{

    /**
     * Extra keys written by actionActivity and read back by parseArguments; both sides must use
     * the same constants.
     */
    private static final String INTENT_TYPE = "type";
    private static final String INTENT_KEYWORD = "key_word";
    private static final String INTENT_TYPE_NAME = "type_name";

    /**
     * mType is sent as the content type of every request, mKeyword is the current query, and
     * mTypeName only picks the hint text and whether onCreate loads at once.
     */
    private String mType;
    private String mKeyword;
    private String mTypeName;

    private FrameLayout mLayoutContainer;
    private RelativeLayout mLayoutResult;
    private ListView mListView;
    private EditText mEditSearch;
    private UiSceneView mUiSceneView;
    private LoadFooter mLoadFooter;
    private SearchResultAdapter mAdapter;

    /**
     * Zero means the next response is a first page; any other value is the next-page anchor
     * returned by the server and sent with the following request.
     */
    private long mPageAnchor;
    /**
     * True only after a finger drag starts and until scrolling goes idle, so onScroll ignores
     * scroll callbacks that no drag started.
     */
    private boolean isUserOperation;
    /**
     * Raised once per request; each callback compares it with the value it captured and ignores
     * results from superseded requests.
     */
    private int mRequestSeq;

    /**
     * Result rows passed to the adapter; loadData clears or appends to this list and then calls
     * notifyDataSetChanged.
     */
    ArrayList<SearchResultDto> mData;

    /**
     * Caller is cast to Activity for the transition, so passing any other Context throws
     * ClassCastException after the start call.
     */
    public static void actionActivity(Context Caller, String keyword, String type, String typeName) {
        Intent intent = new Intent(Caller, SearchDetailsListActivity.class);
        intent.putExtra(INTENT_KEYWORD, keyword);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_TYPE_NAME, typeName);
        Caller.startActivity(intent);
        ((Activity) Caller).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_details_list);
        // Must run before initView, because the search bar reads mTypeName and mKeyword and the
        // adapter receives mKeyword.
        parseArguments();
        initView();
        // With a type name the screen starts blank with the footer hidden until the user submits a
        // search; without one the first page is fetched at once, even if the keyword is null.
        if(!Utils.isNullString(mTypeName)){
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.BLANK);
            mLoadFooter.getView().setVisibility(View.INVISIBLE);
        }else {
            loadFirstPageData(mKeyword, mType);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity directly and consumes the event; other keys go to the default
        // handling.
        boolean isHandled = true;
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }else{
            isHandled = super.onKeyDown(keyCode, event);
        }
        return isHandled;
    }

    private void initView(){
        initSearchBar();
        initTipView();
        mListView = (ListView)findViewById(R.id.lv_result);
        // The footer is added as not selectable, so item clicks never reach it.
        mLoadFooter = new LoadFooter(this);
        mListView.addFooterView(mLoadFooter.getView(), null, false);
        mData = new ArrayList<>();
        mAdapter = new SearchResultAdapter(this,mData);
        mAdapter.setKeyWord(mKeyword);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header views, so the header count is subtracted to get the
                // adapter index; with no headers, position 3 maps to item 3.
                SearchUtils.onSearchResultClick(SearchDetailsListActivity.this, mAdapter.getItem(position - mListView.getHeaderViewsCount()));
            }
        });
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 按下列表时隐藏软键盘
                        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        break;
                    default:
                        break;
                }
                // Returning false lets the list go on handling the touch, so scrolling and item
                // clicks still work after the keyboard is hidden.
                return false;
            }
        });
    }

    private void initTipView(){
        mLayoutContainer = (FrameLayout)findViewById(R.id.layout_container);
        mLayoutResult = (RelativeLayout)findViewById(R.id.layout_result);
        // The overlay wraps the result layout and sits in the same container, so loading, empty
        // and failure states can be shown over the list.
        mUiSceneView = new UiSceneView(this,mLayoutResult);
        mLayoutContainer.addView(mUiSceneView.getView());
        mUiSceneView.setFailedMsg("数据加载失败");
        // Retry is turned off, so a failed first page stays in the failed state until the user
        // searches again.
        mUiSceneView.setRetryOnFailEnable(false);
        // Starts in the success state; onCreate then switches it to blank or to loading.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
    }

    private void initSearchBar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SearchView searchView = (SearchView) findViewById(R.id.searchView);
        //给搜索框底板着色
        View plate = searchView.findViewById(android.support.v7.appcompat.R.id.search_plate);
        // MULTIPLY keeps the plate's shape and tints it with the given grey.
        plate.getBackground().setColorFilter(0xffc8c7cc, PorterDuff.Mode.MULTIPLY);
        // Expanding and de-iconifying shows the query field ready for input instead of a collapsed
        // search icon.
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        if(!Utils.isNullString(mTypeName)){
            searchView.setQueryHint("搜索"+mTypeName);
        } else {
            searchView.setQueryHint("请输入搜索内容");
        }
        mEditSearch = (EditText) searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        // Makes the keyboard's action key a search key, which the listener below checks for.
        mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        if(!Utils.isNullString(mKeyword)){
            mEditSearch.setText(mKeyword);
            // Places the cursor after the prefilled keyword.
            mEditSearch.setSelection(mKeyword.length());
        }
        //当点击键盘右下角的状态切换键，响应点击事件
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isHandled = false;
                // Only the search action is handled; a blank or whitespace-only query shows a
                // toast and returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) mEditSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String keyword = mEditSearch.getText().toString().trim();
                    if (Utils.isNullString(keyword)) {
                        ToastManager.showToastShort(SearchDetailsListActivity.this, "请输入搜索内容");
                    } else {
                        // mKeyword must be updated because onScroll requests later pages with it,
                        // not with the text box.
                        mKeyword = keyword;
                        loadFirstPageData(keyword, mType);
                        // Passes the new query to the adapter, which receives mKeyword the same
                        // way in initView.
                        mAdapter.setKeyWord(keyword);
                        isHandled = true;
                    }
                }
                return isHandled;
            }
        });

        //右侧按钮点击监听
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void parseArguments(){
        Bundle arg = getIntent().getExtras();
        // Without extras the type, keyword and type name stay null, so onCreate goes on to load
        // with a null keyword and type.
        if(arg == null){
            return;
        }
        mType = arg.getString(INTENT_TYPE);
        mKeyword = arg.getString(INTENT_KEYWORD);
        mTypeName = arg.getString(INTENT_TYPE_NAME);
    }

    /**
     * 加载第一页数据
     */
    private void loadFirstPageData(final String keyword, final String type){
        // Shows the loading overlay while the first page is fetched.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        // Idle lets onScroll page again after an earlier search reached LoadAll.
        mLoadFooter.setState(LoadFooter.State.Idle);
        // Zero makes loadData send no anchor and makes the response replace mData instead of
        // appending to it.
        mPageAnchor = 0;
        loadData(keyword,type);
    }

    /**
     * 根据给定数据分别加载
     * 应该支持分页   根据pageanchor进行加载
     */
    private void loadData(final String keyword, final String type){
        // Incremented before capture, so this request's number is the newest until another request
        // starts.
        final int requestSeq = ++mRequestSeq;
        SearchContentsBySceneCommand command = new SearchContentsBySceneCommand();
        command.setSceneToken(SceneHelper.getToken());
        // An empty keyword is left unset, so the search runs by type and scene only.
        if(!Utils.isNullString(keyword)){
            command.setKeyword(keyword);
        }
        // Fifteen items are asked for per page.
        command.setPageSize(15);  //每次加载的数据条数
        command.setContentType(type);
        // A first page request is sent without an anchor.
        if (mPageAnchor != 0){
            command.setPageAnchor(mPageAnchor);
        }
        SearchContentsBySceneRequest request = new SearchContentsBySceneRequest(this, command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // Null request or response returns false and changes nothing.
                if(request == null){
                    return false;
                }
                if(response == null){
                    return false;
                }
                // A stale response is reported as handled but leaves the list and the states
                // untouched.
                if(requestSeq != mRequestSeq){
                    return true;
                }
                UserSearchContentsBySceneRestResponse mResponse = (UserSearchContentsBySceneRestResponse)response;
                SearchContentsBySceneReponse mResponseDto = mResponse.getResponse();
                // mPageAnchor is read when the response arrives; it still holds the anchor this
                // request was sent with, because it is only advanced below and responses of
                // superseded requests are dropped above.
                if(0 == mPageAnchor){
                    // A first page replaces what an earlier search had shown.
                    mData.clear();
                }
                // Contents, apps and shops are appended in that order, each tagged with its own
                // data type; a null or empty list adds nothing.
                List<ContentBriefDTO> mList = mResponseDto.getDtos();
                List<LaunchPadItemDTO> mListItem = mResponseDto.getLaunchPadItemDtos();
                List<ShopDTO> mListShop = mResponseDto.getShopDTOs();
                if(mList == null){
                }else if(mList.size() > 0){
                    for(int i=0;i<mList.size();i++){
                        SearchResultDto mDto = new SearchResultDto();
                        ContentBriefDTO mItem = mList.get(i);
                        mDto.setDataType(0); //内容
                        mDto.setId(mItem.getId());
                        mDto.setSearchTypeId(mItem.getSearchTypeId());
                        mDto.setSearchTypeName(mItem.getSearchTypeName());
                        mDto.setContentType(mItem.getContentType());
                        mDto.setIconUrl(mItem.getPostUrl());
                        mDto.setSubject(mItem.getSubject());
                        mDto.setContent(mItem.getContent());
                        mDto.setFootnoteJson(mItem.getFootnoteJson());
                        mDto.setNewsToken(mItem.getNewsToken());
                        mDto.setForumId(mItem.getForumId());
                        mData.add(mDto);
                    }
                }
                if(mListItem == null){
                }else if(mListItem.size() > 0){
                    for(int i=0;i<mListItem.size();i++){
                        SearchResultDto mDto = new SearchResultDto();
                        LaunchPadItemDTO mItem = mListItem.get(i);
                        mDto.setDataType(2); //应用
                        mDto.setId(mItem.getId());
                        mDto.setSearchTypeId(mItem.getSearchTypeId());
                        mDto.setSearchTypeName(mItem.getSearchTypeName());
                        mDto.setContentType(mItem.getContentType());
                        mDto.setIconUrl(mItem.getIconUrl());
                        mDto.setSubject(mItem.getItemLabel());
                        // A null action type becomes 0 instead of failing on unboxing.
                        byte actionType = 0;
                        if(mItem.getActionType() != null){
                            actionType = mItem.getActionType();
                        }
                        mDto.setActionType(actionType);
                        mDto.setActionData(mItem.getActionData());
                        mData.add(mDto);
                    }
                }
                if(mListShop == null){
                }else if(mListShop.size() > 0){
                    for(int i=0;i<mListShop.size();i++){
                        SearchResultDto mDto = new SearchResultDto();
                        ShopDTO mItem = mListShop.get(i);
                        // Shop rows get no id; clicks use the shop URL set below.
                        mDto.setDataType(1); //店铺
                        mDto.setSearchTypeId(mItem.getSearchTypeId());
                        mDto.setSearchTypeName(mItem.getSearchTypeName());
                        mDto.setContentType(mItem.getContentType());
                        mDto.setIconUrl(mItem.getShopLogo());
                        mDto.setSubject(mItem.getShopName());
                        mDto.setShopUrl(mItem.getAppUserShopUrl());
                        mData.add(mDto);
                    }
                }
                mAdapter.notifyDataSetChanged();
                // Only a first page decides between the result view and the empty view; later
                // pages leave the overlay alone.
                if(0 == mPageAnchor){
                    if(mData.size() > 0){
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                        mLoadFooter.getView().setVisibility(View.VISIBLE);
                    }else {
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                        mLoadFooter.getView().setVisibility(View.INVISIBLE);
                    }
                }
                //如果有下一页则把pageanchor赋值   没有下一页则表示加载完毕
                if(mResponseDto.getNextPageAnchor() != null){
                    mPageAnchor = mResponseDto.getNextPageAnchor() == null ? 0 : mResponseDto.getNextPageAnchor();
                    mLoadFooter.setState(LoadFooter.State.Idle);
                }else {
                    // With no next anchor and some rows, LoadAll stops onScroll from asking for
                    // more; an empty result leaves the footer state unchanged.
                    if(mData.size() > 0){
                        mLoadFooter.setState(LoadFooter.State.LoadAll);
                    }
                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int i, String s) {
                // Errors of superseded requests are ignored.
                if(requestSeq != mRequestSeq){
                    return false;
                }
                // Idle lets a later scroll retry the same anchor, since mPageAnchor was not
                // advanced.
                mLoadFooter.setState(LoadFooter.State.Idle);
                // Only a failed first page shows the failed overlay; a failed later page keeps the
                // rows already shown.
                if(0 == mPageAnchor){
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                    mLoadFooter.getView().setVisibility(View.VISIBLE);
                }
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
                switch (restState){
                    // When a request finishes, the overlay shows results while connected; offline
                    // it shows network-unavailable only if no rows exist, and the footer is made
                    // visible again in every case.
                    case DONE:
                        if (TaltevoApp.getNetHelper().isConnected()) {
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                        } else {
                            if(mData.size() == 0){
                                mUiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
                            }else {
                                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                            }
                        }
                        mLoadFooter.getView().setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        executeRequest(request.call());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE: {
                isUserOperation = false;
                break;
            }

            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
                isUserOperation = true;
                break;
            }

            // A fling leaves the flag unchanged, so a fling that follows a drag can still trigger
            // a load.
            case OnScrollListener.SCROLL_STATE_FLING: {
                break;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Each guard below returns early, so a page is requested only by a user scroll that
        // reaches the end while no load is running and more data may exist.
        if (!isUserOperation) {
            return;
        }
        if (mLoadFooter.getState() == LoadFooter.State.Loading) {
            return;
        }

        if (mLoadFooter.getState() == LoadFooter.State.TheEnd) {
            return;
        }

        if (mLoadFooter.getState() == LoadFooter.State.LoadAll) {
            return;
        }

        // Counts include the footer, so the end is reached when it becomes visible; with first 10,
        // visible 6 and total 16, the sum is not below 16 and the check passes.
        if (firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }

        if (totalItemCount == 0) {
            return;
        }

        // A list holding only header and footer views has no results to page.
        if (totalItemCount == mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()) {
            return;
        }

        if(mAdapter.getCount() <= 0){
            return;
        }

        // Setting Loading before the request stops further scroll callbacks from sending duplicate
        // requests while this one runs.
        mLoadFooter.setState(LoadFooter.State.Loading);
        loadData(mKeyword, mType);
    }
}
