/*
 * Shows a paged list of news items for one category, reading rows from a local news cache through
 * a CursorLoader while requests go out through a NewsHandler with the same cache tag the loader
 * filters on. Loading starts in onCreate with a first-page request. Scrolling to the bottom during
 * a user touch scroll asks for the next page from the stored page anchor, and pull-to-refresh
 * resets the anchor and starts over. The LoadingFooter state guards against overlapping requests:
 * loadData runs only while it is Idle and sets it to Loading until the handler's success or
 * failure callback changes it. When the cache URI reports a change, the loader restarts so the
 * adapter gets a fresh cursor, and emptyCheck switches the scene view between empty and success.
 */
package com.taltevo.android.vendor.modual.newsfeed;

import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.NewsCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.tools.ListViewUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.newsfeed.rest.ListNewsBySceneRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.rest.launchpad.Widget;
import com.taltevo.rest.ui.news.ListNewsBySceneCommand;
import com.taltevo.rest.widget.TimeWidgetStyle;

/**
 * The route parameter names match the intent extra keys read in parseArguments, so routed values
 * arrive as those extras.
 */
@Router(value = "park-service/news-feed",
        longParams = "categoryId",
        stringParams = {"timeWidgetStyle", "displayName"})
public class NewsListActivity extends BaseFragmentActivity implements
        ChangeNotifier.ContentListener,
        SwipeRefreshLayout.OnRefreshListener,
        LoaderManager.LoaderCallbacks<Cursor>,
        AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener{
    private static final String TAG = NewsListActivity.class.getSimpleName();
    private ListView mListView;
    private FrameLayout mTopLayout;

    SwipeRefreshLayout mSwipeRefreshLayout;

    private ChangeNotifier mObserver;
    private NewsHandler mNewsHandler;
    private TimeWidgetStyle mTimeWidgetStyle;

    private UiSceneView mUiSceneView;
    // Page size for each request; apiKey uses it too, so the cache query key is built from the
    // same command shape.
    private static final int PAGE_COUNT = 8;
    // Null asks for the first page; after each successful response it holds the anchor returned
    // for the next page.
    Long mPageAnchor = null;
    boolean mHasNext = true;
    LoadingFooter mLoadingFooter;
    // Set only by onScrollStateChanged, so onScroll loads more only while the user is dragging,
    // not on scroll callbacks from layout or programmatic scrolling.
    private boolean mIsUserOperation = false;
    private String mCacheTag = Widget.NEWS.getCode();

    NewsAdapter mAdapter;

    private static final String KEY_NEWS_CATEGORY_ID = "categoryId";
    private static final String KEY_NEWS_LIST_TITLE = "displayName";
    private static final String KEY_NEWS_TIME_WIDGET_STYLE = "timeWidgetStyle";

    // Stays 0 when the intent has no categoryId extra.
    private long mCategoryId;

    // 请求发起 startActivityForResult 后，等待结果回传的监听
    RequestHandler.OnRequestForResultListener mRequestForResultListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        parseArguments();
        initViews();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener is cleared before it is called, so if the callback registers a new listener
        // through requestForResult, that one is kept.
        if (mRequestForResultListener != null) {
            RequestHandler.OnRequestForResultListener requestForResultListener = mRequestForResultListener;
            mRequestForResultListener = null;
            requestForResultListener.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops onContentDirty from restarting the loader after the activity is
        // gone.
        if(mObserver != null) {
            mObserver.unregister();
            mObserver = null;
        }
        if(mAdapter != null){
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        super.onDestroy();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Rows must match both the request's API key and this screen's cache tag. apiKey builds
        // its command without a page anchor, so every page of the list is queried with one key.
        String selection = "api_key = '" + apiKey() + "' AND "
                + "tag = '" + mCacheTag + "'";
        CursorLoader loader = new CursorLoader(this, CacheProvider.CacheUri.CONTENT_NEWS_CACHE, NewsCache.PROJECTION,
                selection, null, null);
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if(mAdapter != null) {
            mAdapter.changeCursor(data);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        if(mAdapter != null) {
            mAdapter.changeCursor(null);
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        if (uri == CacheProvider.CacheUri.CONTENT_NEWS_CACHE) {
            // Skips the requery while the activity is finishing.
            if(!isFinishing()){
                getSupportLoaderManager().restartLoader(0, null, this);
            }
        }
    }

    @Override
    public void onRefresh() {
        // The refresh listener is set in initViews, before initData creates the footer, so this
        // check covers a refresh before the footer exists.
        if (mLoadingFooter != null) {
            loadFirstPageAndScrollToTop();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.mIsUserOperation) {
            // An Error state passes this check, but loadData still does nothing unless the footer
            // is Idle, so a failed page is retried only by refresh.
            if (this.mLoadingFooter.getState() == LoadingFooter.State.Loading || this.mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
                return;
            }
            // Example: 8 news rows plus 1 footer gives totalItemCount 9. With firstVisibleItem 3
            // and 6 visible, 9 >= 9 triggers a load. A list that holds only header and footer
            // views never triggers one.
            if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0 && totalItemCount != this.mListView.getHeaderViewsCount() + this.mListView.getFooterViewsCount() && this.mAdapter.getCount() > 0) {
                loadData();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                mIsUserOperation = false;
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                mIsUserOperation = true;
                break;
            // A fling keeps the flag from the touch scroll before it, so a fling that reaches the
            // bottom still loads the next page.
            case OnScrollListener.SCROLL_STATE_FLING:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        News news = (News) mListView.getItemAtPosition(position);
        // 点击加载更多的 footer 时没有对应的资讯
        if (news == null) {
            return;
        }
        NewsInDetailActivity.actionActivity(NewsListActivity.this, news.newsToken);
    }

    private void parseArguments() {
        String title = getIntent().getStringExtra(KEY_NEWS_LIST_TITLE);
        mCategoryId = getIntent().getLongExtra(KEY_NEWS_CATEGORY_ID, 0);
        // The style comes from the string extra, which may be absent, and is passed on to the
        // adapter.
        mTimeWidgetStyle = TimeWidgetStyle.fromCode(getIntent().getStringExtra(KEY_NEWS_TIME_WIDGET_STYLE));
        if (Utils.isNullString(title)) {
            title = getString(R.string.news_feed);
        }
        setTitle(title);
    }

    private void initViews(){
        mTopLayout = (FrameLayout) findViewById(R.id.top_layout);
        mListView = (ListView) findViewById(R.id.list_shots);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mUiSceneView = new UiSceneView(this, mSwipeRefreshLayout);
        mTopLayout.addView(mUiSceneView.getView());
        // Starts in the success scene so the empty view is not shown before the first response
        // arrives.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
    }

    private void initData(){
        // prepare must create mNewsHandler before loadFirstPageAndScrollToTop calls loadData
        // below.
        prepare();
        mAdapter = new NewsAdapter(this, mListView);
        mAdapter.setmTimeWidgetStyle(mTimeWidgetStyle);
        mAdapter.registerDataSetObserver(mDataSetObserver);
        mLoadingFooter = new LoadingFooter(this);

        // The footer is added before setAdapter, as older ListView versions require.
        mListView.addFooterView(mLoadingFooter.getView());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);

        getSupportLoaderManager().initLoader(0, null, this);

        // Watches the news cache URI, and onContentDirty restarts the loader when it changes.
        mObserver = new ChangeNotifier(this,
                new Uri[]{CacheProvider.CacheUri.CONTENT_NEWS_CACHE}, this).register();
        loadFirstPageAndScrollToTop();
    }

    private void prepare(){
        mNewsHandler = new NewsHandler(this) {
            @Override
            protected void onNewsResponseSuccess(Long nextPageAnchor) {
                mSwipeRefreshLayout.setRefreshing(false);
                // A null next anchor marks the last page, so a later scroll continues from this
                // page only while there is one.
                mPageAnchor = nextPageAnchor;
                // Example: a response with anchor 42 leaves the footer Idle and the next scroll
                // requests from 42. A null anchor sets TheEnd, which blocks further scroll loads.
                mHasNext = nextPageAnchor != null;
                if (mHasNext) {
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                } else {
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                }
                emptyCheck();
            }

            @Override
            protected void onNewsResponseFailure() {
                // Error blocks further scroll loads until a refresh resets the footer to Idle.
                mLoadingFooter.setState(LoadingFooter.State.Error);
                emptyCheck();
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
                // Kept until onActivityResult hands the result to this listener and clears it.
                mRequestForResultListener = listener;
                startActivityForResult(intent, requestCode);
            }
        };

    }

    private void loadFirstPageAndScrollToTop(){
        ListViewUtils.smoothScrollListViewToTop(mListView);
        // Forcing Idle lets loadData's guard pass even after TheEnd, Error or an unfinished
        // Loading, so a refresh always sends a new first-page request.
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        mPageAnchor = null;
        mHasNext = true;
        loadData();
    }

    private void loadData(){
       if (mLoadingFooter.getState() == LoadingFooter.State.Idle) {
            ListNewsBySceneCommand cmd = new ListNewsBySceneCommand();
            cmd.setSceneToken(SceneHelper.getToken());
            cmd.setCategoryId(mCategoryId);
            cmd.setPageAnchor(mPageAnchor);
            cmd.setPageSize(PAGE_COUNT);
            // Marked Loading before the request is sent, so scroll events during the request do
            // not send another one.
            mLoadingFooter.setState(LoadingFooter.State.Loading);
            mNewsHandler.listNews(cmd, mCacheTag);
        }
    }

    // Rechecks the empty state whenever the adapter's data changes or is invalidated, such as
    // after a new cursor arrives from the loader.
    private DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            emptyCheck();
        }

        @Override
        public void onInvalidated() {
          emptyCheck();
        }
    };

    // Builds a command like loadData's but without a page anchor, only to get the API key the
    // request derives from it for the cache query.
    private String apiKey(){
        ListNewsBySceneCommand cmd = new ListNewsBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setCategoryId(mCategoryId);
        cmd.setPageSize(PAGE_COUNT);
        ListNewsBySceneRequest request = new ListNewsBySceneRequest(this, cmd);
        return request.getApiKey();
    }

    final void emptyCheck(){
        if(isFinishing()){
            return;
        }
        // No decision is made while a request is pending, so an empty list is not shown as empty
        // before its first page arrives. Once the footer leaves Loading, a count of 0 shows the
        // empty scene and any rows show the list.
        if ((mLoadingFooter.getState() != LoadingFooter.State.Loading)) {
            if (mAdapter == null) {
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
            } else {
                int count = mAdapter.getCount();
                if (count > 0) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                } else {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                }
            }
        }
    }
}
