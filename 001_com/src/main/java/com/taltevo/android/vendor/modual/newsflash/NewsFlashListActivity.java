/*
 * Lists news of one category, fetched a page at a time from the server and shown from a local
 * cache. NewsHandler sends each page request and stores the results in the news cache under
 * mCacheTag. A CursorLoader queries that cache by api key and tag and hands each cursor to
 * NewsFlashAdapter. ChangeNotifier watches the cache URI and restarts the loader whenever the
 * cache changes. The LoadingFooter state controls paging: Idle allows a request, Loading blocks a
 * second one, and TheEnd stops paging until a pull-to-refresh resets it.
 */
package com.taltevo.android.vendor.modual.newsflash;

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
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.ListViewUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.newsfeed.News;
import com.taltevo.android.vendor.modual.newsfeed.NewsHandler;
import com.taltevo.android.vendor.modual.newsfeed.rest.ListNewsBySceneRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.rest.launchpad.Widget;
import com.taltevo.rest.ui.news.ListNewsBySceneCommand;

/**
 * The route's string and long parameters use the same names as KEY_NEWS_LIST_TITLE and
 * KEY_NEWS_CATEGORY_ID, which parseArguments reads from the intent.
 */
@Router(value = {"park-service/newsflash"}, stringParams = {"displayName"}, longParams = {"categoryId"})
public class NewsFlashListActivity extends BaseFragmentActivity implements ChangeNotifier.ContentListener, SwipeRefreshLayout.OnRefreshListener, LoaderManager.LoaderCallbacks<Cursor>, AbsListView.OnScrollListener {
    private final static String TAG = NewsFlashListActivity.class.getSimpleName();
    private static final int PAGE_COUNT = 8;
    private static final String KEY_NEWS_LIST_TITLE = "displayName";
    private static final String KEY_NEWS_CATEGORY_ID = "categoryId";
    private String mCacheTag = Widget.NEWS_FLASH.getCode();
    // A null anchor asks for the first page; later values come from each successful response.
    Long mPageAnchor = null;
    boolean mHasNext = true;
    // True only while the user is touch scrolling, so programmatic scrolls such as the smooth
    // scroll to the top cannot start a page load.
    private boolean mIsUserOperation = false;
    private long mCategoryId;
    private FrameLayout mTopLayout;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ListView mListView;
    NewsFlashAdapter mAdapter;
    LoadingFooter mLoadingFooter;
    private NewsHandler mNewsHandler;
    private ChangeNotifier mObserver;
    private UiSceneView mUiSceneView;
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
        if (mRequestForResultListener != null) {
            // The listener is cleared before it is called, so it handles exactly one result, and a
            // listener that the callback sets again is not wiped out.
            RequestHandler.OnRequestForResultListener listener = mRequestForResultListener;
            mRequestForResultListener = null;
            listener.onActivityResult(requestCode, resultCode, data);
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops cache changes from restarting the loader after the activity is gone.
        if (mObserver != null) {
            mObserver.unregister();
            mObserver = null;
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        super.onDestroy();
    }

    private void parseArguments() {
        String title = getIntent().getStringExtra(KEY_NEWS_LIST_TITLE);
        // Without an extra, the category id is 0.
        mCategoryId = getIntent().getLongExtra(KEY_NEWS_CATEGORY_ID, 0);
        if (Utils.isNullString(title)) {
            title = getString(R.string.news_feed);
        }
        setTitle(title);
    }

    private void initViews() {
        mTopLayout = (FrameLayout) findViewById(R.id.top_layout);
        mListView = (ListView) findViewById(R.id.list_shots);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mUiSceneView = new UiSceneView(this, mSwipeRefreshLayout);
        mTopLayout.addView(mUiSceneView.getView());
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
    }

    private void initData() {
        // prepare must come before loadFirstPageAndScrollToTop, because loadData calls
        // mNewsHandler.
        prepare();
        mAdapter = new NewsFlashAdapter(this, mListView);
        mAdapter.registerDataSetObserver(mDataSetObserver);

        mLoadingFooter = new LoadingFooter(this);
        // The footer is added before setAdapter, which older ListView versions require.
        mListView.addFooterView(mLoadingFooter.getView());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnMildItemClickListener);
        mListView.setOnScrollListener(this);

        // Loader id 0 is the same id that onContentDirty restarts.
        getSupportLoaderManager().initLoader(0, null, this);

        mObserver = new ChangeNotifier(this, new Uri[]{CacheProvider.CacheUri.CONTENT_NEWS_CACHE}, this).register();

        loadFirstPageAndScrollToTop();
    }

    private void prepare() {
        mNewsHandler = new NewsHandler(this) {
            @Override
            protected void onNewsResponseSuccess(Long nextPageAnchor) {
                mSwipeRefreshLayout.setRefreshing(false);
                mPageAnchor = nextPageAnchor;
                // A missing or zero anchor means there are no more pages. For example, an anchor
                // of 1234 sets Idle, so scrolling can fetch the next page, while null or 0 sets
                // TheEnd.
                if(mPageAnchor!=null && mPageAnchor!=0) {
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                }else{
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                }
                emptyCheck();
            }

            @Override
            protected void onNewsResponseFailure() {
                mSwipeRefreshLayout.setRefreshing(false);
                // After a failure the footer returns to Idle, so the next scroll or refresh can
                // retry the request.
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                emptyCheck();
            }
        };

    }

    private void loadFirstPageAndScrollToTop() {
        ListViewUtils.smoothScrollListViewToTop(mListView);
        // Forcing Idle lets a refresh go ahead even after paging has reached TheEnd.
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        mPageAnchor = null;
        mHasNext = true;
        loadData();
    }

    private void loadData() {
        // Only an Idle footer sends a request, so a request already in flight or a finished list
        // is never requested again.
        if(mLoadingFooter.getState() != LoadingFooter.State.Idle) {
            return;
        }

        ListNewsBySceneCommand cmd = new ListNewsBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setCategoryId(mCategoryId);
        cmd.setPageAnchor(mPageAnchor);
        cmd.setPageSize(PAGE_COUNT);
        mLoadingFooter.setState(LoadingFooter.State.Loading);
        mNewsHandler.listNews(cmd, mCacheTag);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Cached rows are matched by this screen's api key and cache tag, with both values quoted
        // inside the selection string.
        String selection = "api_key = " + "'" + apiKey() + "'" + " AND tag = " + "'" + mCacheTag + "'" ;
        CursorLoader cursorLoader = new CursorLoader(this,
                CacheProvider.CacheUri.CONTENT_NEWS_CACHE, NewsCache.PROJECTION,
                selection, null, null);
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (mAdapter != null) {
            // changeCursor also closes the previous cursor.
            mAdapter.changeCursor(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        if (mAdapter != null) {
            // Dropping the cursor releases it when the loader's data is no longer valid.
            mAdapter.changeCursor(null);
        }
    }

    private String apiKey() {
        // The command is built from the same token, category and page size as loadData, but
        // without a page anchor.
        ListNewsBySceneCommand cmd = new ListNewsBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setCategoryId(mCategoryId);
        cmd.setPageSize(PAGE_COUNT);
        return new ListNewsBySceneRequest(this, cmd).getApiKey();
    }

    // Each change or invalidation of the adapter's data re-runs the empty check.
    private DataSetObserver mDataSetObserver = new DataSetObserver(){
        @Override
        public void onChanged(){
            emptyCheck();
        }

        @Override
        public void onInvalidated(){
            emptyCheck();
        }
    };


    final void emptyCheck(){
        if (isFinishing()) {
            return;
        }

        // While a request is in flight the scene is left unchanged, so an empty screen does not
        // flash before the first response; the handler callbacks call emptyCheck again once the
        // footer state has changed.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }

        if (mAdapter == null) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        } else if (mAdapter.getCount() > 0) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        } else {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Only the news cache URI triggers a reload, and it is compared by reference.
        if(uri == CacheProvider.CacheUri.CONTENT_NEWS_CACHE) {
            if (isFinishing()) {
                return;
            }
            getSupportLoaderManager().restartLoader(0, null, this);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh that arrives before initData has created the footer is ignored.
        if (mLoadingFooter == null) {
            return;
        }
        loadFirstPageAndScrollToTop();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!mIsUserOperation) {
            return;
        }

        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }

        if(mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }

        // Paging starts when the last visible row reaches the end and the list holds real rows,
        // not only headers and the footer. For example, with 8 news rows plus the footer, the
        // total is 9; a first visible row of 3 with 6 rows visible gives 9 ≥ 9, so the next page
        // loads.
        if (firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount != 0
                && totalItemCount != mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()
                && mAdapter.getCount() > 0) {
            loadData();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Only idle and touch scrolling change the flag; a fling keeps it true, so a fling
                // that follows a touch can still trigger paging.
                mIsUserOperation = false;
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                mIsUserOperation = true;
                break;

            default:
                break;
        }
    }

    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position passed here counts header rows, and getItemAtPosition maps it to the
            // adapter row through NewsFlashAdapter.getItem.
            News news = (News) parent.getItemAtPosition(position);

            // Taps on the footer, where no News is returned, open nothing.
            if (news == null) {
                return;
            }

            News.openNewsDetail(NewsFlashListActivity.this, news);
        }
    };
}
