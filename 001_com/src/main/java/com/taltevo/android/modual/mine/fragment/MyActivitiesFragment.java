/*
 * Shows a paged list of activities, either the ones the user favorited or the ones the user
 * posted, depending on the action type argument. List requests go out through loadData, and their
 * responses only advance the page anchor and stop load-more. The rows shown come from the activity
 * cache URI through a CursorLoader filtered by the api key of the same request type, and it is
 * restarted whenever a ChangeNotifier reports that URI as dirty. An adapter data observer switches
 * the scene between empty, failed and loaded, and a scroll listener requests the next page.
 * Favorite add and cancel requests run alongside these and are kept out of the list's scene and
 * refresh handling.
 */
package com.taltevo.android.modual.mine.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.activity.AddUserFavoriteRequest;
import com.taltevo.android.rest.user.CancelFavoriteRequest;
import com.taltevo.android.rest.user.ListActivityFavoriteRequest;
import com.taltevo.android.rest.user.ListPostedActivitiesRequest;
import com.taltevo.android.vendor.main.adapter.ActivityAdapter;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.user.AddUserFavoriteCommand;
import com.taltevo.rest.user.CancelUserFavoriteCommand;
import com.taltevo.rest.user.ListPostedActivityByOwnerIdCommand;
import com.taltevo.rest.user.ListUserFavoriteActivityCommand;
import com.taltevo.rest.user.UserFavoriteTargetType;

//我的活动/收藏活动列表.
public class MyActivitiesFragment extends BaseFragment implements UiSceneView.OnUiSceneRetryListener
        , RestCallback, SwipeRefreshLayout.OnRefreshListener, ActivityAdapter.OnItemLongClickListener
        , ChangeNotifier.ContentListener, LoaderManager.LoaderCallbacks<Cursor>, ActivityAdapter.OnFavClickListener,
        ActivityAdapter.OnCancelFavClickListener {

    /**
     * Values for KEY_ACTION_TYPE; they pick which list request, empty hint and long-click
     * behaviour apply.
     */
    public static final int ACTION_TYPE_FAVORITE = 1;
    public static final int ACTION_TYPE_MINE = 2;

    public static final String KEY_ACTION_TYPE = "action_type";

    /**
     * Request ids let the shared RestCallback methods tell list loads apart from favorite add and
     * cancel, so all four values must stay distinct.
     */
    private static final int REST_ID_MINE = 1;
    private static final int REST_ID_FAVORITE = 2;
    private static final int USE_FAV_REQUEST_ID = 1001;
    private static final int CANCEL_FAV_REQUEST_ID = 1002;

    /**
     * Null asks for the first page. After each list response it holds the server's next anchor,
     * and null then means no further pages exist.
     */
    Long mPageAnchor;
    /**
     * Updated on every scroll and read when scrolling stops, to decide whether the end of the list
     * was reached.
     */
    int lastVisibleItem;

    LinearLayoutManager mLinearLayoutManager;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    ActivityAdapter mAdapter;

    private int mActionType = ACTION_TYPE_MINE;

    private UiSceneView mUiSceneView;

    private PostHandler handler;

    private ChangeNotifier mChangeNotifier;

    private FrameLayout mRoot;

    public static void actionActivity(Context context) {
        FragmentLaunch.launch(context, MyActivitiesFragment.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Kept as a FrameLayout because initViews adds the UiSceneView's view on top of the list
        // inside it.
        mRoot = (FrameLayout) inflater.inflate(R.layout.fragment_my_activities, container, false);
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The action type must be parsed first, since initViews and initListeners switch on it,
        // and views must exist before listeners are attached to them.
        parseArguments();
        prepare();
        initViews();
        initListeners();
        // Loader id 0 is the one onContentDirty restarts; the first load uses a null anchor, so
        // both the cursor and the request target the first page.
        getLoaderManager().initLoader(0, null, this);
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Undoes the two registrations made in initListeners, so a destroyed view no longer
        // receives cache or adapter callbacks.
        mChangeNotifier.unregister();
        mAdapter.unregisterAdapterDataObserver(mAdapterDataObserver);
        super.onDestroyView();
    }

    private void parseArguments() {
        // Requires arguments to be set on the fragment; a missing key falls back to the
        // posted-activities list.
        mActionType = getArguments().getInt(KEY_ACTION_TYPE, ACTION_TYPE_MINE);
    }

    private void prepare() {
        // Post operations run through this fragment's request queue and progress indicator.
        handler = new PostHandler(getActivity()) {
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void showProgress() {
                MyActivitiesFragment.this.showProgress();
            }

            @Override
            public void hideProgress() {
                MyActivitiesFragment.this.hideProgress();
            }
        };
    }

    private void initViews() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        // Starts with no cursor; rows arrive only through onLoadFinished.
        mAdapter = new ActivityAdapter(getActivity(), null);
        mRecyclerView.setAdapter(mAdapter);

        mUiSceneView = new UiSceneView(getContext(), mSwipeRefreshLayout);
        // A zero delay shows the empty or failed scene immediately instead of after a pause.
        mUiSceneView.setEmptyOrFailedShowDelayMillis(0);
        mRoot.addView(mUiSceneView.getView());
        // Stays in the loading scene until the adapter observer or a request failure changes it.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);

        // empty hint
        switch (mActionType) {
            case ACTION_TYPE_FAVORITE:
                mUiSceneView.setEmptyMsg(R.string.favorite_empty_hint);
                break;
            case ACTION_TYPE_MINE:
                mUiSceneView.setEmptyMsg(R.string.post_of_mine_empty_hint);
                break;
        }
    }

    private void initListeners() {
        mUiSceneView.setOnRetryListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(mOnRecyclerViewScrollListener);

        // Only the favorites list gets the long-click menu, whose single entry cancels a favorite.
        switch (mActionType) {
            case ACTION_TYPE_FAVORITE:
                mAdapter.setOnItemLongClickListener(this);
                break;
        }

        // Watches only the activity cache URI; a change reaches onContentDirty, which reloads the
        // cursor.
        mChangeNotifier = new ChangeNotifier(getActivity(), new Uri[]{CacheProvider.CacheUri.ACTIVITY}, this).register();
        mAdapter.registerAdapterDataObserver(mAdapterDataObserver);
        mAdapter.setOnFavClickListener(this);
        mAdapter.setOnCancelFavClickListener(this);
    }

    /**
     * Each call sends one page request built from the current mPageAnchor, so callers set or clear
     * the anchor before calling.
     */
    final void loadData() {
        switch (mActionType) {
            case ACTION_TYPE_FAVORITE: {
                ListActivityFavoriteRequest request = new ListActivityFavoriteRequest(getActivity(), getListUserFavoriteActivityCommand());
                request.setRestCallback(this);
                request.setId(REST_ID_FAVORITE);
                executeRequest(request.call());
            }
            break;
            case ACTION_TYPE_MINE: {
                ListPostedActivitiesRequest request = new ListPostedActivitiesRequest(getActivity(), getListPostedActivityByOwnerIdCommand());
                request.setRestCallback(this);
                request.setId(REST_ID_MINE);
                executeRequest(request.call());
            }
            break;
        }
    }

    @Override
    public void onUiSceneRetry() {
        loadData();
    }

    @Override
    public void onRefresh() {
        // Clearing the anchor makes the next request fetch the first page again.
        mPageAnchor = null;
        loadData();
    }

    private ListUserFavoriteActivityCommand getListUserFavoriteActivityCommand() {
        ListUserFavoriteActivityCommand cmd = new ListUserFavoriteActivityCommand();
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        cmd.setPageAnchor(mPageAnchor);
        return cmd;
    }

    private ListPostedActivityByOwnerIdCommand getListPostedActivityByOwnerIdCommand() {
        ListPostedActivityByOwnerIdCommand cmd = new ListPostedActivityByOwnerIdCommand();
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        cmd.setOwnerUid(LocalPreferences.getUid(getActivity()));
        cmd.setPageAnchor(mPageAnchor);
        return cmd;
    }

    // 缓存key获取.
    private String generateApiKey() {
        switch (mActionType) {
            case ACTION_TYPE_FAVORITE:
                ListActivityFavoriteRequest request2 = new ListActivityFavoriteRequest(getActivity(), getListUserFavoriteActivityCommand());
                return request2.getApiKey();
            case ACTION_TYPE_MINE:
                ListPostedActivitiesRequest request1 = new ListPostedActivitiesRequest(getActivity(), getListPostedActivityByOwnerIdCommand());
                return request1.getApiKey();
            default:
                return "";
        }
    }

    // 收藏请求.
    private void userFavorite(Context context, ActivityDTO postsDto) {
        AddUserFavoriteCommand cmd = new AddUserFavoriteCommand();
        cmd.setTargetId(postsDto.getPostId());
        cmd.setTargetType(UserFavoriteTargetType.ACTIVITY.getCode());

        // The DTO is handed to the request together with the command.
        AddUserFavoriteRequest request = new AddUserFavoriteRequest(context, cmd, postsDto);
        request.setId(USE_FAV_REQUEST_ID);
        request.setRestCallback(this);
        // Goes through RestRequestManager directly rather than executeRequest, and
        // onRestStateChanged ignores this request id.
        RestRequestManager.addRequest(request.call(), this);

    }

    // 取消收藏请求.
    private void cancelUserFavorite(Context context, ActivityDTO postsDto) {
        CancelUserFavoriteCommand cmd = new CancelUserFavoriteCommand();
        cmd.setTargetId(postsDto.getPostId());
        cmd.setTargetType(UserFavoriteTargetType.ACTIVITY.getCode());

        CancelFavoriteRequest request = new CancelFavoriteRequest(context, cmd, postsDto);
        request.setId(CANCEL_FAV_REQUEST_ID);
        request.setRestCallback(this);

        // Like the add request, its state changes are ignored by onRestStateChanged.
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public void onItemLongClick(int position, ActivityDTO activityDTO) {
        showOperationMenu(activityDTO);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ELog.e(MyActivitiesFragment.class.getName(), "onRestComplete");
        // Any response ends the pull-to-refresh animation, whichever request finished.
        mSwipeRefreshLayout.setRefreshing(false);
        switch (request.getId()) {
            case REST_ID_FAVORITE: {
                ListActivityFavoriteRequest request1 = (ListActivityFavoriteRequest) request;
                // A null next anchor tells the adapter to stop offering more pages. For example, a
                // last page with no further anchor sets mPageAnchor to null, and the scroll
                // listener then stops requesting.
                mPageAnchor = request1.getNextPageAnchor();
                mAdapter.setStopLoadingMore(mPageAnchor == null);
            }
            break;
            case REST_ID_MINE: {
                ListPostedActivitiesRequest request1 = (ListPostedActivitiesRequest) request;
                mPageAnchor = request1.getNextPageAnchor();
                mAdapter.setStopLoadingMore(mPageAnchor == null);

            }
            break;
            default:
                // Favorite add and cancel responses are not handled here.
                return false;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMsg) {
        mSwipeRefreshLayout.setRefreshing(false);
        switch (request.getId()) {
            case REST_ID_FAVORITE: {
                ListUserFavoriteActivityCommand command = (ListUserFavoriteActivityCommand) request.getCommand();
                // Only a failure of the first page while the list holds at most one item shows the
                // failed scene, the same one-item threshold as emptyCheck. A failed later page
                // returns false and leaves the loaded rows visible.
                if (null == command.getPageAnchor() && mAdapter.getItemCount() <= 1) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                    return true;
                } else {
                    return false;
                }
            }
            case REST_ID_MINE: {
                ListPostedActivityByOwnerIdCommand command = (ListPostedActivityByOwnerIdCommand) request.getCommand();
                if (null == command.getPageAnchor() && mAdapter.getItemCount() <= 1) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                    return true;
                } else {
                    return false;
                }
            }
        }
        // Unrecognised request ids fall through as unhandled.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase requestBase, RestRequestBase.RestState state) {

        // Favorite add and cancel must not touch the refresh spinner or the scene of the list.
        if (requestBase.getId() == USE_FAV_REQUEST_ID) {
            return;
        }

        //忽略取消收藏的操作.
        if (requestBase.getId() == CANCEL_FAV_REQUEST_ID) {
            return;
        }

        switch (state) {
            case RUNNING:
                break;

            case DONE:
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case FAILED:
                // With at most one item the list counts as empty, so a failure shows the failed
                // scene; otherwise the loaded rows stay visible.
                if (mAdapter.getItemCount() <= 1) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                } else {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                }
                mSwipeRefreshLayout.setRefreshing(false);
                break;
        }
    }

    /**
     * Called from the adapter observer whenever items change or are inserted, and the same
     * one-item threshold decides between empty and loaded.
     */
    final synchronized void emptyCheck() {
        ELog.e(MyActivitiesFragment.class.getName(), "item count : " + mAdapter.getItemCount());
        if (mAdapter.getItemCount() <= 1) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        } else {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        }
    }

    private void showOperationMenu(final ActivityDTO activityDTO) {
        // A long click on a row without a DTO opens no menu.
        if (null == activityDTO) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.dialog_more)
                .setItems(new String[]{
                        getString(R.string.menu_cancel_favorite),
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {

                            // Index 0 is the only menu entry, cancel favorite.
                            case 0:
                                handler.cancelFavorite(activityDTO);
                                break;
                        }
                    }

                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onContentDirty(Uri changedUri) {
        // Only the activity cache URI, compared by reference, triggers a reload.
        if (changedUri != CacheProvider.CacheUri.ACTIVITY) {
            return;
        }

        // Restarting calls onCreateLoader again, so the api key is regenerated from the current
        // action type and anchor.
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Limits cached rows to those stored under this list's api key, so the favorite and posted
        // lists never mix.
        final String WHERE_URID = "api_key = '" + generateApiKey() + "'";

        return new CursorLoader(getActivity(),
                CacheProvider.CacheUri.ACTIVITY,
                ActivityCache.PROJECTION,
                WHERE_URID,
                null,
                null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Swapping the cursor notifies the adapter observer, which runs emptyCheck.
        mAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Drops the cursor when the loader resets, so the adapter stops using it.
        mAdapter.swapCursor(null);
    }

    @Override
    public void onCancelFavClickListener(int position, final ActivityDTO activityDTO) {
        cancelUserFavorite(getActivity(), activityDTO);
    }

    @Override
    public void onFavClickListener(int position, final ActivityDTO activityDTO) {
        userFavorite(getActivity(), activityDTO);
    }

    private RecyclerView.OnScrollListener mOnRecyclerViewScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Stored here because onScrollStateChanged receives no position.
            lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            switch (newState) {
                // For example, with 20 items and the last visible index 19, 19 + 1 equals 20, so
                // another page loads if mPageAnchor is not null.
                case RecyclerView.SCROLL_STATE_IDLE:
                    // Load the next page once the last item is visible and more pages remain.
                    if (lastVisibleItem + 1 == mAdapter.getItemCount() && mPageAnchor != null) {
                        loadData();
                    }
                    break;
            }
        }
    };

    private RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // The adapter reports a new cursor as a whole change.
            emptyCheck();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);

        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            emptyCheck();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            // After rows are removed, for example a cancelled favorite, another page loads if the
            // last visible row is now the final item. With 10 items left and index 9 visible, 9 +
            // 1 equals 10, so loadData runs.
            int lastPosition = mLinearLayoutManager.findLastVisibleItemPosition();
            if (lastPosition + 1 == mLinearLayoutManager.getItemCount()) {
                loadData();
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        }
    };

}
