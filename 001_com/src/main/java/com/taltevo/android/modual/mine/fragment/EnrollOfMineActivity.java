/*
 * Lists the current user's signed-up activities with page-by-page loading. Network requests start
 * the load, but the list itself is drawn from cached ACTIVITY rows: a CursorLoader selects those
 * rows by the request's api key and hands the cursor to the adapter. ChangeNotifier watches the
 * ACTIVITY cache URI and restarts the loader when it changes. An adapter observer then switches
 * the scene view between empty and loaded. mPageAnchor carries the paging state: null means the
 * first page, onRestComplete stores the next anchor, and refresh or retry reset it to null.
 */
package com.taltevo.android.modual.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.rest.activity.AddUserFavoriteRequest;
import com.taltevo.android.rest.user.CancelFavoriteRequest;
import com.taltevo.android.rest.user.ListSignupActivitiesRequest;
import com.taltevo.android.vendor.main.adapter.ActivityAdapter;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.user.AddUserFavoriteCommand;
import com.taltevo.rest.user.CancelUserFavoriteCommand;
import com.taltevo.rest.user.ListSignupActivitiesCommand;
import com.taltevo.rest.user.UserFavoriteTargetType;

public class EnrollOfMineActivity extends BaseFragmentActivity implements UiSceneView.OnUiSceneRetryListener, SwipeRefreshLayout.OnRefreshListener, ChangeNotifier.ContentListener, LoaderManager.LoaderCallbacks, RestCallback, ActivityAdapter.OnFavClickListener, ActivityAdapter.OnCancelFavClickListener {
    /**
     * Request ids are how the shared RestCallback methods tell list, favorite and cancel-favorite
     * responses apart.
     */
    private static final int LIST_SIGNUP_ACTIVITIES = 1000;
    private static final int USE_FAV_REQUEST_ID = 1001;
    private static final int CANCEL_FAV_REQUEST_ID = 1002;

    private FrameLayout mRoot;
    private RecyclerView mRecyclerView;
    private UiSceneView mUiSceneView;//状态视图布局

    private SwipeRefreshLayout mSwipeRefreshLayout;

    ActivityAdapter mAdapter;
    LinearLayoutManager mLinearLayoutManager;

    /** 数据类:用于分页加载 */
    Long mPageAnchor;

    /** 监听器:数据库的表变化 */
    private ChangeNotifier mChangeNotifier;

    /**
     * Starts this screen from any Context with an explicit intent and no extras.
     */
    public static void actionActivity(Context context){
        Intent intent = new Intent();
        intent.setClass(context,EnrollOfMineActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: views must exist before listeners attach to them, and listeners must
        // be set before the first request so its callbacks find the swipe layout and scene view
        // ready.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_activities);
        initViews();
        initListeners();
        listSignupActivities();

    }

    @Override
    protected void onDestroy() {
        // Releases the notifier registered in initListeners and the observer added to the adapter,
        // so neither calls into this activity after it is destroyed.
        mChangeNotifier.unregister();
        mAdapter.unregisterAdapterDataObserver(mAdapterDataObserver);
        super.onDestroy();
    }

    private void initViews() {
        mRoot = (FrameLayout)findViewById(R.id.root);

        mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);

        mRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // The adapter starts with no cursor and gets its data only when the loader delivers one.
        mAdapter = new ActivityAdapter(this , null);
        mRecyclerView.setAdapter(mAdapter);

        mUiSceneView = new UiSceneView(this, mRecyclerView);
        mUiSceneView.setEmptyOrFailedShowDelayMillis(0);// 失败/空的视图 即时生效
        mRoot.addView(mUiSceneView.getView());
        // The first frame shows the plain list state rather than loading or empty; the observer
        // corrects it once the cursor arrives.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);// 初始无数据时显示空白页
        //初始化加载器
        getSupportLoaderManager().initLoader(0, null, this);

    }



    private void initListeners() {
        mUiSceneView.setOnRetryListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(mOnRecyclerViewScrollListener);
        mAdapter.registerAdapterDataObserver(mAdapterDataObserver);
        mAdapter.setOnFavClickListener(this);
        mAdapter.setOnCancelFavClickListener(this);
        // Watches only the ACTIVITY cache URI; onContentDirty receives its changes.
        mChangeNotifier = new ChangeNotifier(this, new Uri[] { CacheProvider.CacheUri.ACTIVITY },
                this).register();
    }

    /**
     * Sends the list request for the current community, using whatever mPageAnchor holds. A null
     * anchor asks for the first page; a non-null one asks for the page after it.
     */
    final void listSignupActivities() {
        ListSignupActivitiesCommand command = new ListSignupActivitiesCommand();
        command.setCommunityId(EntityHelper.getCurrentCommunityId());
        command.setPageAnchor(mPageAnchor);
        ListSignupActivitiesRequest request = new ListSignupActivitiesRequest(this, command);
        request.setRestCallback(this);
        request.setId(LIST_SIGNUP_ACTIVITIES);
        executeRequest(request.call());
    }

    /**
     * Builds a command with only the community id and no page anchor, so the key does not change
     * between pages. The loader's selection therefore covers rows from every page requested for
     * this community.
     */
    private String generateApiKey() {
        ListSignupActivitiesCommand command = new ListSignupActivitiesCommand();
        command.setCommunityId(EntityHelper.getCurrentCommunityId());
        ListSignupActivitiesRequest request = new ListSignupActivitiesRequest(this, command);
        return request.getApiKey();
    }

    // 用户收藏
    private void userFavorite(Context context, ActivityDTO dto) {
        // The request carries the DTO and the FAV id. onRestStateChanged returns early for this
        // id, and onRestComplete only breaks for it, so no screen state changes here.
        AddUserFavoriteCommand command = new AddUserFavoriteCommand();
        command.setTargetId(dto.getPostId());//设置收藏对象id
        command.setTargetType(UserFavoriteTargetType.ACTIVITY.getCode());//设置收藏对象类型
        AddUserFavoriteRequest request = new AddUserFavoriteRequest(context, command, dto);
        request.setId(USE_FAV_REQUEST_ID);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }


    private void cancelUserFavorite(Context context, ActivityDTO dto) {

        // Mirrors userFavorite with the cancel command and id; this id is not handled in
        // onRestComplete at all.
        CancelUserFavoriteCommand command = new CancelUserFavoriteCommand();
        command.setTargetId(dto.getPostId());//设置收藏对象id
        command.setTargetType(UserFavoriteTargetType.ACTIVITY.getCode());//设置收藏对象类型
        CancelFavoriteRequest request = new CancelFavoriteRequest(context, command, dto);
        request.setId(CANCEL_FAV_REQUEST_ID);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    /****** recycler view **********************************************************************************/
    // 空项不显
    private RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {

        // Only full data-set changes trigger the empty check; item-range notifications are not
        // overridden and leave the scene as it is.
        @Override
        public void onChanged() {
            emptyCheck();
        }
    };

    // 监听 recycler view 的滑动事件，用于加载更多。
    int lastVisibleItem;
    /**
     * Loads the next page when scrolling stops on the last item. For example, with 20 items the
     * last visible index must be 19. The request is sent only while a next anchor exists.
     */
    private RecyclerView.OnScrollListener mOnRecyclerViewScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisibleItem + 1 == mAdapter.getItemCount()
                    && mPageAnchor != null) {
                listSignupActivities();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Recorded on every scroll, so onScrollStateChanged tests the position from the latest
            // movement when scrolling goes idle.
            lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
        }
    };

    /****** recycler view **********************************************************************************/

    /****** ui scene view **********************************************************************************/
    @Override
    public void onUiSceneRetry() {
        // Clearing the anchor makes a retry reload from the first page instead of the page that
        // failed.
        mPageAnchor = null;
        listSignupActivities();
    }

    /****** ui scene view **********************************************************************************/


    /****** swipe refresh layout **********************************************************************************/
    @Override
    public void onRefresh() {
        // Same reset as retry, so a pull-to-refresh always refetches page one.
        mPageAnchor = null;
        listSignupActivities();
    }

    /****** swipe refresh layout **********************************************************************************/

    /****** reactive (监听数据变化，主动更新) ******************************************************************************/
    // 数据库的表变化
    @Override
    public void onContentDirty(Uri uri) {
        // Uses reference equality with the ACTIVITY constant, so the loader restarts only when
        // that same Uri object is passed. Restarting runs onCreateLoader again with a freshly
        // built selection.
        if (uri == CacheProvider.CacheUri.ACTIVITY) {
            getSupportLoaderManager().restartLoader(0, null, this);
        }
    }

    /****** reactive (监听数据变化，主动更新) ******************************************************************************/

    /****** LoaderManager.LoaderCallbacks (数据库的cursor接口) ******************************************************************************/
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // The key is joined straight into the SQL text with quotes, and no selection arguments are
        // passed.
        String selection = "api_key = '" + generateApiKey() + "'";
        return new CursorLoader(this, CacheProvider.CacheUri.ACTIVITY, ActivityCache.PROJECTION, selection, null, null);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The raw LoaderCallbacks signature forwards to the typed overload below by casting the
        // data to a Cursor.
        onLoadFinished(loader, (Cursor) data);
    }

    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        mAdapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Detaches the old cursor so the adapter holds none once the loader resets it.
        mAdapter.swapCursor((Cursor) null);
    }

    /****** LoaderManager.LoaderCallbacks (数据库的cursor接口) ******************************************************************************/

    /****** RestCallback ******************************************************************************/
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()){
            case LIST_SIGNUP_ACTIVITIES:{
                // Each list response stops the refresh spinner and updates paging: a missing next
                // page turns off load-more, and the stored next anchor, which may be null, ends
                // further scroll loads.
                mSwipeRefreshLayout.setRefreshing(false);
                // 如果没有下一页，停止加载、不影响现有数据的显示。
                mAdapter.setStopLoadingMore(!((ListSignupActivitiesRequest) request).isHasNext());
                mPageAnchor = ((ListSignupActivitiesRequest) request).getNextAnchor();
                break;
            }
            case USE_FAV_REQUEST_ID:{
                break;
            }

        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        switch (request.getId()) {
            case LIST_SIGNUP_ACTIVITIES:
                mSwipeRefreshLayout.setRefreshing(false);
                // The anchor on the failed command tells the two cases apart: a failed next page
                // leaves the shown list alone, while a failed first page with nothing shown
                // switches to the failed view and returns true. All other cases return false.
                if(((ListSignupActivitiesCommand) request.getCommand()).getPageAnchor() !=null){
                    // 分页失败
                }else{
                    if (mAdapter.getItemCount() == 0) {
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // 收藏
        if(request.getId() == USE_FAV_REQUEST_ID){
            return;
        }
        // 取消收藏
        if(request.getId() == CANCEL_FAV_REQUEST_ID){
            return;
        }

        switch (state){
            case READY:
                break;
            case DONE:
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case FAILED:
                // A FAILED state can also show the failed view, independently of onRestError.
                if (mAdapter.getItemCount() == 0) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                }
                mSwipeRefreshLayout.setRefreshing(false);
                break;
        }
    }

    /****** RestCallback ******************************************************************************/
    //处理空白页面
    final void emptyCheck() {
        // A count of 0 or 1 shows the empty scene; 2 or more shows the list.
        if (mAdapter.getItemCount() <= 1) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        }else{
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        }
    }


    @Override
    public void onCancelFavClickListener(int position, ActivityDTO dto) {
        // The position is unused; only the DTO is needed to build the cancel request.
        cancelUserFavorite(this, dto);
    }



    @Override
    public void onFavClickListener(int position, ActivityDTO dto) {
        // As with cancel, only the DTO is forwarded to build the favorite request.
        userFavorite(this, dto);
    }
}
