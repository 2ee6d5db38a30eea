/*
 * Shows one category's news in a paged list whose rows come from a local news cache, not straight
 * from network replies. A CursorLoader queries cached rows that match an API key and cache tag,
 * and a ChangeNotifier restarts that loader whenever the cache URI is reported dirty, so the
 * adapter gets a fresh cursor. Network paging goes through NewsHandler.listNews, with mPageAnchor
 * carrying the position from one request to the next. The LoadingFooter state is the shared guard:
 * loadData proceeds only from Idle and sets Loading, and the handler callbacks move it back to
 * Idle or to TheEnd. The swipe, tab re-click, tab selection and context-change triggers all reach
 * loadFirstPageAndScrollToTop, which resets paging before loading.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.NewsCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.ListViewUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.adapter.MainFragmentPagerAdapter;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.newsfeed.NewsHandler;
import com.taltevo.android.vendor.modual.newsfeed.rest.ListNewsBySceneRequest;
import com.taltevo.android.vendor.modual.newsflash.NewsFlashAdapter;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpad.Widget;
import com.taltevo.rest.ui.news.ListNewsBySceneCommand;

public class NewsFlashListFragment extends BaseFragment
        implements ChangeNotifier.ContentListener,
                   SwipeRefreshLayout.OnRefreshListener,
                   LoaderManager.LoaderCallbacks,
                   AbsListView.OnScrollListener,
                   TaltevoApp.OnContextChangedListener,
                   MainFragment.OnCurrentPageListener,
                   MainFragment.OnCurrentPageSelectedListener{

    /**
     * Holds the showActionBar flag from newInstance; parseArguments copies it into mIndex, which
     * decides whether onCreateView pads the root view below the bars.
     */
    private static final String KEY_INDEX = "key_index";
    private static final String TAG = NewsFlashListFragment.class.getSimpleName();
    private FrameLayout mTopLayout;
    ListView mListView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private UiSceneView mUiSceneView;
    LoadingFooter mLoadingFooter;

    private long mCategoryId;

    private static final String KEY_PARAM = "param";

    /**
     * Null asks for the first page; after each successful response it holds the next anchor
     * returned, and loadData sends it with the next request.
     */
    Long mPageAnchor = null;
    boolean mHasNext = true;
    /**
     * Set true on a touch scroll and false on idle; other states such as fling leave it as it is,
     * so a fling that follows a finger drag can still trigger paging.
     */
    private boolean mIsUserOperation = false;
    NewsFlashAdapter mAdapter;
    /**
     * The same tag is passed to listNews and used in the loader's selection, so the list shows
     * only rows cached under this tag.
     */
    private String mCacheTag = Widget.NEWS_FLASH.getCode();
    private ChangeNotifier mObserver;
    /**
     * Holds the listener from the handler's requestForResult until onActivityResult uses it.
     */
    RequestHandler.OnRequestForResultListener mRequestForResultListener;
    private boolean mIndex = false;

    public static NewsFlashListFragment newInstance(boolean showActionBar, String param) {
        NewsFlashListFragment fragment = new NewsFlashListFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_INDEX, showActionBar);
        args.putString(KEY_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_news_list, container, false);
        // On KitKat and later the top padding is the status bar height plus the action bar height,
        // e.g. 50 + 112 gives 162; older versions pad by the action bar height alone.
        if (mIndex) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int height=0;
                height+= DensityUtils.getStatusBarHeight(getActivity());
                if (getSupportActionBar() != null) {
                    height += getSupportActionBar().getHeight();
                }
                view.setPadding(0, height, 0,0);
            } else {
                if (getSupportActionBar() == null) {
                    //do nothing
                }else{
                    view.setPadding(0, getSupportActionBar().getHeight(), 0, 0);
                }
            }
        }
        initViews(view);
        initData();
        initListeners();
        TaltevoApp.bindContext(this);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mRequestForResultListener != null) {
            // The field is cleared before the callback runs, so this result is not routed to the
            // same listener again and the callback can register a new one.
            RequestHandler.OnRequestForResultListener listener = mRequestForResultListener;
            mRequestForResultListener = null;
            listener.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations made in initData: the cache change observer and the adapter's
        // data-set observer.
        if (mObserver == null) {
            //do nothing
        }else{
            mObserver.unregister();
            mObserver = null;
        }

        if (mAdapter == null) {
            //do nothing
        }else{
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        super.onDestroy();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The API key comes from apiKey(), built from the scene token and category, so rows cached
        // for another scene or category are left out.
        String selection = "api_key = ? AND tag = ?";
        String[] selectionArgs = new String[]{apiKey(), mCacheTag};
        return new CursorLoader(getContext(), CacheProvider.CacheUri.CONTENT_NEWS_CACHE, NewsCache.PROJECTION, selection, selectionArgs, null);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The fragment implements the raw LoaderCallbacks type, so this overload casts the data
        // and forwards it to the typed version below.
        onLoadFinished(loader, (Cursor) data);
    }

    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (mAdapter == null) {
            //do nothing
        }else{
            // Swapping the cursor refreshes the list; any data-set change the adapter reports then
            // reaches emptyCheck through mDataSetObserver.
            mAdapter.changeCursor(cursor);
        }

    }

    @Override
    public void onLoaderReset(Loader loader) {
        if (mAdapter == null) {
            //do nothing
        }else{
            mAdapter.changeCursor(null);
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Only the news cache URI object itself triggers a reload.
        if (uri != CacheProvider.CacheUri.CONTENT_NEWS_CACHE) {
            //do nothing
        }else{
            if (isFinishing()) {
                //do nothing
            }else{
                // Uses loader id 0 on the activity's loader manager, the same manager and id that
                // initData passes to initLoader.
                getActivity().getSupportLoaderManager().restartLoader(0, null, this);
            }
        }
    }

    @Override
    public void onRefresh() {
        // mLoadingFooter is created in initData, and loadFirstPageAndScrollToTop reads its state.
        if (mLoadingFooter == null) {
            //do nothing
        }else{
            loadFirstPageAndScrollToTop();
        }
    }

    private DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            emptyCheck();
        }
    };

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Recorded before the filters below, so isPageAlreadyTop tracks the position even for
        // scrolls that do not page.
        mPreviousVisibleItem = firstVisibleItem;

        // users scroll action triggers
        if(!mIsUserOperation){
            return;
        }

        // Loading means a request is in flight; TheEnd means the last response carried no next
        // anchor.
        if(mLoadingFooter.getState() == LoadingFooter.State.Loading || mLoadingFooter.getState() == LoadingFooter.State.TheEnd){
            return;
        }

        // Passes only once the last visible position reaches the end, e.g. first 10 + visible 8 =
        // 18 against a total of 18 goes on, while a total of 20 returns.
        if(firstVisibleItem + visibleItemCount < totalItemCount){
            return;
        }

        if(totalItemCount==0){
            return;
        }

        // A total equal to the header plus footer count means only the loading footer is present,
        // with no data rows.
        if(totalItemCount==mListView.getHeaderViewsCount()+mListView.getFooterViewsCount()){
            return;
        }

        if(mAdapter.getCount() <= 0){
            return;
        }

        //target operation
        loadData();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState){
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                mIsUserOperation = false;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                mIsUserOperation = true;
                break;
            default:
                //do nothing
                break;
        }
    }

    private int mPreviousVisibleItem;

    private boolean isPageAlreadyTop(){
        // The first visible position counts header rows, so 0 means the very top of the list is
        // showing.
        return mPreviousVisibleItem == 0;
    }

    @Override
    public void onCurrentPageClick() {
        // At the top, a re-click reloads the first page unless a swipe refresh or a load is
        // already running; further down it only scrolls back to the top, and only if there are
        // rows.
        if(isPageAlreadyTop()){
            if(mSwipeRefreshLayout.isRefreshing()){
                return;
            }
            if(mLoadingFooter.getState() == LoadingFooter.State.Loading){
                ///request occurring
                return;
            }
            mSwipeRefreshLayout.setRefreshing(true);
            loadFirstPageAndScrollToTop();
        }else{
            if(mAdapter.getCount() <= 0){
                return;
            }
            ListViewUtils.smoothScrollListViewToTop(mListView);
        }
    }

    @Override
    public void onCurrentPageSelected() {
        // Selecting this page follows the same rules as re-clicking its tab.
        if(isPageAlreadyTop()){
            if(mSwipeRefreshLayout.isRefreshing()){
                return;
            }
            if(mLoadingFooter.getState() == LoadingFooter.State.Loading){
                ///request occurring
                return;
            }
            mSwipeRefreshLayout.setRefreshing(true);
            loadFirstPageAndScrollToTop();
        }else{
            if(mAdapter.getCount() <= 0){
                return;
            }
            ListViewUtils.smoothScrollListViewToTop(mListView);
        }
    }

    @Override
    public void onContextChanged() {
        // A context change reloads from the first page unless a refresh or a load is already under
        // way.
        if(mSwipeRefreshLayout.isRefreshing()){
            //do nothing
        }else{
            if(mLoadingFooter.getState() == LoadingFooter.State.Loading){
                //request occurring
            }else{
                mSwipeRefreshLayout.setRefreshing(true);
                loadFirstPageAndScrollToTop();
            }
        }
    }


    /**
     * Gson target for the JSON in the "param" argument; only categoryId is read.
     */
    public class NewsFlashActionData {
        public long categoryId;
    }

    private void parseArguments() {
        final String actionData;
        final Bundle args = getArguments();
        // Defaults to true when the key is absent.
        mIndex = getArguments().getBoolean(KEY_INDEX, true);
        actionData = args.getString(KEY_PARAM);
        // With a null or empty param, mCategoryId stays 0, so requests and the API key use
        // category 0.
        if (!TextUtils.isEmpty(actionData)) {
            NewsFlashActionData newsFlashActionData = GsonHelper.fromJson(actionData, NewsFlashActionData.class);
            ELog.d("aaa", newsFlashActionData == null ? "null" : newsFlashActionData.categoryId + "");
            // Release builds keep the category at 0 when the JSON yields no object.
            if (!StaticUtils.isDebuggable()) {
                //如果不是Debug版本
                if (newsFlashActionData == null) {
                    //do nothing
                } else {
                    mCategoryId = newsFlashActionData.categoryId;
                }
            }else{
                mCategoryId = newsFlashActionData.categoryId;
            }
        } else {
            //do nothing
        }
    }

    private void initViews(View view) {
        mTopLayout = (FrameLayout) view.findViewById(R.id.top_layout);
        mListView = (ListView)view.findViewById(R.id.list_shots);
        mSwipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The scene view sits in the top layout and starts in the success state, so no loading or
        // empty screen shows before the first data arrives.
        mUiSceneView = new UiSceneView(getContext(), mSwipeRefreshLayout);
        mTopLayout.addView(mUiSceneView.getView());
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
    }

    /**
     * 注册主页滑动监听
     */
    private void initListeners() {
        // Registers under this class's pager position, so clicks on and selection of this section
        // call onCurrentPageClick and onCurrentPageSelected; under any other activity nothing is
        // registered.
        if (getActivity() instanceof MainActivity) {
            MainFragment mainFragment = ((MainActivity)getActivity()).getMainFragment();
            if (mainFragment != null) {
                mainFragment.registOnCurrentPageListener(MainFragmentPagerAdapter.getSectionPosition(NewsFlashListFragment.class.getName()), this);
                mainFragment.registerOnCurrentPageSelectedListener(MainFragmentPagerAdapter.getSectionPosition(NewsFlashListFragment.class.getName()), this);
            } else {
                ELog.e(TAG, "getActivity.getMainFragment null");
            }
        }
    }

    private void initData() {
        // prepare must run first because loadFirstPageAndScrollToTop at the end calls into
        // mNewsHandler, and the footer must exist before loadData reads its state.
        prepare();
        mAdapter = new NewsFlashAdapter(getActivity(), mListView);
        mAdapter.registerDataSetObserver(mDataSetObserver);
        mLoadingFooter = new LoadingFooter(getContext());
        // The footer is added before setAdapter, which older ListView versions require for footer
        // views.
        mListView.addFooterView(mLoadingFooter.getView());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnMildItemClickListener);
        mListView.setOnScrollListener(this);
        getActivity().getSupportLoaderManager().initLoader(0, null, this);
        // Drops any earlier observer before a new one is registered, so a recreated view does not
        // leave two observers restarting the loader.
        if (mObserver != null) {
            mObserver.unregister();
        }
        mObserver = new ChangeNotifier(getContext(), new Uri[]{CacheProvider.CacheUri.CONTENT_NEWS_CACHE},
                this).register();
        loadFirstPageAndScrollToTop();
    }

    private NewsHandler mNewsHandler;

    private void prepare() {
        mNewsHandler = new NewsHandler(getActivity()){
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void progressShow() {
                NewsFlashListFragment.this.showProgress();
            }

            @Override
            public void progressHide() {
                NewsFlashListFragment.this.hideProgress();
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
                mRequestForResultListener = listener;
                startActivityForResult(intent, requestCode);
            }

            @Override
            protected void onNewsResponseSuccess(Long nextPageAnchor) {
                // A null anchor marks the last page: the footer moves to TheEnd, which stops both
                // onScroll and loadData; an anchor of 1234 leaves the footer Idle, and the next
                // loadData sends 1234.
                mSwipeRefreshLayout.setRefreshing(false);
                mHasNext = nextPageAnchor != null;
                mPageAnchor = nextPageAnchor;
                if (mHasNext) {
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                } else {
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                }
                emptyCheck();
            }

            @Override
            protected void onNewsResponseFailure() {
                // The error layout becomes the list's empty view with the reload scene; the footer
                // goes back to Idle, and mPageAnchor is unchanged, so a retry asks for the same
                // page.
                mSwipeRefreshLayout.setRefreshing(false);
                mListView.setEmptyView(mUiSceneView.getErrorLayoutContainer());
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.RELOAD);
                mLoadingFooter.setState(LoadingFooter.State.Idle);
            }
        };
    }

    private void loadFirstPageAndScrollToTop() {
        // The footer is forced to Idle so the guard in loadData passes; the anchor is cleared so
        // the request asks for the first page.
        ListViewUtils.smoothScrollListViewToTop(mListView);
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        mPageAnchor = null;
        mHasNext = true;
        loadData();
    }

    private void loadData() {
        // Only Idle proceeds; Loading and TheEnd both stop here.
        if(mLoadingFooter.getState() != LoadingFooter.State.Idle){
            return;
        }
        ListNewsBySceneCommand cmd = new ListNewsBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setCategoryId(mCategoryId);
        cmd.setPageAnchor(mPageAnchor);
        // Loading is set before the request starts, so scroll callbacks cannot send a second
        // request until a handler callback resets the state.
        mLoadingFooter.setState(LoadingFooter.State.Loading);
        mNewsHandler.listNews(cmd, mCacheTag);
    }

    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            // header rows shift the adapter position
            int index = position - mListView.getHeaderViewsCount();
            // Also catches a tap on the loading footer, whose position lies past the adapter's
            // rows.
            if (index < 0 || index >= mAdapter.getCount()) {
                return;
            }
            mAdapter.onItemClick(view, index);
        }
    };

    private String apiKey() {
        // Built like the request in loadData but without a page anchor, so the key does not depend
        // on which page is being loaded.
        ListNewsBySceneCommand cmd = new ListNewsBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setCategoryId(mCategoryId);
        return new ListNewsBySceneRequest(getContext(), cmd).getApiKey();
    }

    final void emptyCheck() {
        // The empty or success scene is not changed while a request is loading, so an empty cursor
        // during a fetch does not flash the empty screen; data-set changes and successful
        // responses both call this check.
        if (isFinishing()) {
            return;
        }else if(mLoadingFooter.getState() == LoadingFooter.State.Loading){
            return;
        }else if(mAdapter == null){
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        }else if(mAdapter.getCount() > 0){
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        }else{
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        }
    }
}
