/*
 * Shows a scene's official activities in a swipe-to-refresh list that reads from a local cache.
 * List requests go to the server, and a CursorLoader reads back the cached rows stored under that
 * request's api key. ChangeNotifier restarts the loader whenever the activity cache URI is marked
 * dirty. Paging runs on mPageAnchor: null asks for the first page, and each list response stores
 * the next anchor, or null once the last page is in. After every list result a privilege check
 * decides whether the add-activity floating button may appear. Favorite and unfavorite calls reset
 * the anchor and reload the first page.
 */
package com.taltevo.android.modual.activity.fragment;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.modual.activity.activity.AddActivityActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.activity.AddUserFavoriteRequest;
import com.taltevo.android.rest.activity.ListOfficialActivitiesBySceneRequest;
import com.taltevo.android.rest.org.CheckOfficalPrivilegeBySceneRequest;
import com.taltevo.android.rest.user.CancelFavoriteRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.floatingactionbutton.FloatingActionButton;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.adapter.ActivityAdapter;
import com.taltevo.android.vendor.main.adapter.MainFragmentPagerAdapter;
import com.taltevo.android.vendor.main.fragment.MainFragment;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.ListActivitiesByTagRestResponse;
import com.taltevo.rest.activity.ListActivitiesReponse;
import com.taltevo.rest.common.OfficialActivityActionData;
import com.taltevo.rest.organization.CheckOfficalPrivilegeBySceneCommand;
import com.taltevo.rest.organization.CheckOfficalPrivilegeBySceneRestResponse;
import com.taltevo.rest.organization.CheckOfficalPrivilegeResponse;
import com.taltevo.rest.organization.OfficialFlag;
import com.taltevo.rest.ui.activity.ListOfficialActivitiesBySceneCommand;
import com.taltevo.rest.ui.user.ActivityLocationScope;
import com.taltevo.rest.user.AddUserFavoriteCommand;
import com.taltevo.rest.user.CancelUserFavoriteCommand;
import com.taltevo.rest.user.UserFavoriteTargetType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OfficialActivitesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RestCallback, ChangeNotifier.ContentListener,
        LoaderManager.LoaderCallbacks<Cursor>, ActivityAdapter.OnItemLongClickListener, ActivityAdapter.OnFavClickListener,
        ActivityAdapter.OnCancelFavClickListener, UiSceneView.OnUiSceneRetryListener, MainFragment.OnCurrentPageListener, TaltevoApp.OnContextChangedListener {

    /**
     * Read back with getLong, so a bundle without this key yields 0 rather than null, and every
     * request treats 0 like "no category".
     */
    private static final String KEY_CATEGORY_ID = "key_category_id";

    /**
     * Holds OfficialActivityActionData as JSON; parseArguments parses it and lets its category id
     * replace the one read from KEY_CATEGORY_ID.
     */
    private static final String KEY_PARAM = "param";
    /**
     * @param param OfficialActivityActionData
     */
    public static Fragment newInstance(String param) {
        // KEY_INDEX is stored as false, so this instance gets no status-bar padding and no
        // scroll-driven fab toggling; the param stays raw JSON until parseArguments.
        Fragment fragment = new OfficialActivitesFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_INDEX, false);
        args.putString(KEY_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * KEY_INDEX is never stored here, so parseArguments defaults mIndex to true. When data is null
     * no arguments are set at all, parseArguments does nothing, and the fields keep their defaults
     * (mIndex true, category null).
     */
    public static OfficialActivitesFragment newInstance(OfficialActivityActionData data) {
        OfficialActivitesFragment fragment = new OfficialActivitesFragment();
        if (data != null) {
            Bundle args = new Bundle();
            if (null != data.getCategoryId()) {
                args.putLong(KEY_CATEGORY_ID, data.getCategoryId());
            }

            fragment.setArguments(args);
        }

        return fragment;
    }

    /**
     * True marks the fragment as a main tab: onCreateView pads the top for the status bar and
     * action bar, and onScrolled shows or hides the fab by scroll direction.
     */
    private static final String KEY_INDEX = "key_index";

    /**
     * Opens the fragment in its own host through FragmentLaunch; displayName becomes the action
     * bar title in parseArguments.
     */
    public static void actionActivity(Context context, String displayName, Long categoryId) {
        Bundle args = new Bundle();
        args.putString("displayName", displayName);
        args.putBoolean(KEY_INDEX, false);

        if (null != categoryId) {
            args.putLong(KEY_CATEGORY_ID, categoryId);
        }
        FragmentLaunch.launch(context, OfficialActivitesFragment.class.getName(), args);
    }

    /**
     * These ids route the one shared RestCallback in onRestComplete, onRestError and
     * onRestStateChanged, so they must stay distinct.
     */
    private static final int REST_ID_LIST_OFFICIAL_ACTIVITIES = 999;
    private static final int USE_FAV_REQUEST_ID = 1000;
    private static final int CANCEL_FAV_REQUEST_ID = 1001;
    private static final int REST_ID_ACCESS_CHECK = 1002;

    private FrameLayout mFrameRoot;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    UiSceneView mUiSceneView;
    private RecyclerView mRecyclerView;

    public FloatingActionButton mFab;

    LinearLayoutManager mLinearLayoutManager;
    ActivityAdapter mAdapter;

    private Handler mHandler;

    /**
     * Fixed at NEARBY; it is sent with every list request and is part of the api key the loader
     * selects on.
     */
    private int mScope = ActivityLocationScope.NEARBY.getCode();

    /**
     * Null means the next list request fetches the first page; otherwise it holds the anchor of
     * the page to fetch next.
     */
    private Long mPageAnchor;

    private ChangeNotifier mChangeNotifier;
    /**
     * Overwritten by parseArguments when arguments exist.
     */
    public boolean mIndex = true;

    /**
     * Set only by the access-check response; onScrolled shows the fab on upward scrolls only while
     * this is true.
     */
    private boolean mHasOfficialPrivilege = false;

    /**
     * Null or 0 both mean no category filter in the list and privilege requests.
     */
    Long mCategoryId = null;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_official_activities, container, false);
        // Must run before the padding and title below, because it sets mIndex and mActionBarTitle.
        parseArguments();

        if (mIndex) {
            // From KitKat on, the top padding is the status bar height plus the action bar height,
            // or 0 for the bar when there is none. For example, 24 px status + 56 px bar = 80 px
            // of padding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int statusHeight = DensityUtils.getStatusBarHeight(getActivity());//状态栏高度
                view.setPadding(0, statusHeight + (getSupportActionBar() == null ? 0 : getSupportActionBar().getHeight()), 0, 0);

            } else {
                if (getSupportActionBar() != null) {
                    view.setPadding(0, getSupportActionBar().getHeight(), 0, 0);
                }
            }
        }

        setTitle(mActionBarTitle);

        // The check keeps a recreated view from registering the same subscriber twice;
        // onDestroyView unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * The null check covers an event that lands after registration in onCreateView but before
     * initViews has found the refresh layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        if (null != mSwipeRefreshLayout ) {
            mSwipeRefreshLayout.setRefreshing(true);
        }

        onRefresh();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The order matters: listeners attach to the views just found, initData creates mHandler
        // and mAdapter, which the callbacks use, and only then does the first load start. Binding
        // the context last means onContextChanged can rely on mHandler.
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
        initData();
        loadDataFromRemote();
        TaltevoApp.bindContext(this);
    }

    @Override
    public void onDestroyView() {
        // Stops cache-change callbacks that would otherwise restart the loader after the view is
        // gone.
        if (null != mChangeNotifier) {
            mChangeNotifier.unregister();
        }

        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onUiSceneRetry() {
        loadFirstPageFromRemote();
    }

    /**
     * Tapping the current tab reloads when the list is already at the top, and otherwise scrolls
     * to the top. Top means item 0 is the first visible item and its view sits at y 0. For
     * example, item 0 shifted up 30 px has y -30, so the tap scrolls instead of reloading.
     */
    @Override
    public void onCurrentPageClick() {
        boolean isAlreadyTop = false;

        if (null == mLinearLayoutManager) {
            isAlreadyTop = false;
        } else if (mLinearLayoutManager.findFirstVisibleItemPosition() != 0) {//寻找第一个可见的item，如果不为0的话，说明不在顶部
            isAlreadyTop = false;
        } else if (null == mLinearLayoutManager.findViewByPosition(0)) {
            isAlreadyTop = false;
        } else if (mLinearLayoutManager.findViewByPosition(0).getY() != 0) {
            isAlreadyTop = false;
        } else {
            isAlreadyTop = true;
        }

        // No reload starts while the scene view still shows LOADING.
        if (isAlreadyTop) {
            //加载第一页
            if (mUiSceneView.getCurrentUiScene() == UiSceneView.UiScene.LOADING) {
                // already loading
            } else {
                mSwipeRefreshLayout.setRefreshing(true);
                loadFirstPageFromRemote();
            }
        } else {
            // Scrolls only when laid-out children exist, so an empty list is left alone.
            if (mLinearLayoutManager.getChildCount() > 0) {//判断是否有可见的item
                mRecyclerView.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            // An empty response clears the cursor so emptyCheck can show the empty scene.
            // Otherwise the rows arrive through the cache and the loader.
            case REST_ID_LIST_OFFICIAL_ACTIVITIES: {
                mSwipeRefreshLayout.setRefreshing(false);

                ListOfficialActivitiesBySceneRequest req = (ListOfficialActivitiesBySceneRequest) request;
                if (!req.isEmpty()) {
                    //success
                } else {
                    mAdapter.swapCursor(null);
                    emptyCheck();
                }
                // The next page starts at the response's anchor; none means the last page is in.
                ListActivitiesReponse listResponse = ((ListActivitiesByTagRestResponse) response).getResponse();
                mPageAnchor = null == listResponse ? null : listResponse.getNextPageAnchor();
                // With no anchor the adapter is told to stop offering more pages.
                mAdapter.setStopLoadingMore(null == mPageAnchor);
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);

                // The privilege check runs after every list result, on the error path as well.
                accessCheck();
                break;
            }
            // initLoader keeps an existing loader with id 0. The anchor is reset so the reload
            // fetches the first page and shows the favorite state the server now holds.
            case USE_FAV_REQUEST_ID:
                getLoaderManager().initLoader(0, null, this);
                mPageAnchor = null;
                loadDataFromRemote();
                break;
            case CANCEL_FAV_REQUEST_ID:
                getLoaderManager().initLoader(0, null, this);
                mPageAnchor = null;
                loadDataFromRemote();
                break;
            // The fab is shown only when the response, its flag and the value YES all line up; a
            // null response, a null flag or any other value falls through to the hide branch. The
            // break inside the YES branch skips that hide.
            case REST_ID_ACCESS_CHECK:
                CheckOfficalPrivilegeResponse resp = ((CheckOfficalPrivilegeBySceneRestResponse) response).getResponse();
                if (null != resp) {
                    if (null != resp.getOfficialFlag()) {
                        if (OfficialFlag.YES.getCode() == resp.getOfficialFlag().byteValue()) {
                            mHasOfficialPrivilege = true;
                            // Both fab changes wait 300 ms and then do nothing if the activity is
                            // gone or finishing.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    if (getActivity().isFinishing()) {
                                        return;
                                    }
                                    mFab.show(true);
                                    mFab.setShowAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.show_from_bottom));
                                }
                            }, 300);
                            break;
                        }
                    }
                }
                mHasOfficialPrivilege = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        if (getActivity().isFinishing()) {
                            return;
                        }
                        mFab.hide(false);
                    }
                }, 300);
                break;
        }
        return true;
    }

    /**
     * The spinner stops for every failed request. For the list request, the privilege check still
     * runs, and a list with at most one item switches to the empty scene and returns true. Every
     * other case returns false.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        mSwipeRefreshLayout.setRefreshing(false);
        switch (request.getId()) {
            case REST_ID_LIST_OFFICIAL_ACTIVITIES: {
                accessCheck();
                if (mAdapter.getItemCount() <= 1) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                    mUiSceneView.setEmptyMsg("\u6682\u65e0\u6d3b\u52a8");
                    return true;
                }
                break;
            }
            default:
                break;
        }

        return false;
    }

    /**
     * Only list requests are handled. DONE just stops the spinner; FAILED shows the failed scene
     * when the list holds at most one item, and otherwise keeps the loaded content visible.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (request.getId()) {
            case REST_ID_LIST_OFFICIAL_ACTIVITIES: {
                switch (state) {
                    case DONE:
                        mSwipeRefreshLayout.setRefreshing(false);
                        break;
                    case FAILED:
                        if (mAdapter.getItemCount() <= 1) {
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                        } else {
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        break;
                    default:
                        break;
                }
                break;
            }
        }
    }

    /**
     * Other URIs are ignored. A fragment that is not added has no usable loader manager, so
     * restartLoader is skipped then.
     */
    @Override
    public void onContentDirty(Uri uri) {
        if (CacheProvider.CacheUri.ACTIVITY != uri) return;

        if (!isAdded()) return;

        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // The cache rows are selected by the same api key the list request produces, so the loader
        // only shows what that request cached. The key depends on scene token, scope and category
        // (not the anchor, so every page lands under it); changing any of these shows a different
        // set of rows.
        String selection = "api_key = '" + generateApiKey(mScope) + "'";
        return new CursorLoader(getContext(), CacheProvider.CacheUri.ACTIVITY, ActivityCache.PROJECTION, selection, null, null);
    }

    /**
     * After the first cursor arrives, the empty and failed scenes show with a 100 ms delay instead
     * of the 0 ms set in initViews.
     */
    @Override
    public void onLoadFinished(Loader loader, Cursor data) {
        mAdapter.swapCursor(data);
        mUiSceneView.setEmptyOrFailedShowDelayMillis(100);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        mAdapter.swapCursor(null);
    }

    @Override
    public void onRefresh() {
        loadFirstPageFromRemote();
    }

    /**
     * Opens the detail screen with the whole DTO passed as JSON.
     */
    @Override
    public void onItemLongClick(int position, ActivityDTO data) {
        ActivityDetailActivity.actionActivity(getContext(), GsonHelper.toJson(data));
    }

    /**
     * Both favorite handlers first require AUTH through AccessController; when verify fails, no
     * request is sent.
     */
    @Override
    public void onCancelFavClickListener(int position, ActivityDTO data) {
        if (!AccessController.verify(getActivity(), Access.AUTH)) {
            return;
        }
        cancelUserFavorite(getContext(), data.getPostId(), UserFavoriteTargetType.ACTIVITY.getCode());
    }

    @Override
    public void onFavClickListener(int position, ActivityDTO data) {
        if (!AccessController.verify(getActivity(), Access.AUTH)) {
            return;
        }
        userFavorite(getContext(), data, UserFavoriteTargetType.ACTIVITY.getCode());
    }

    /**
     * Without arguments every field keeps its default value.
     */
    private void parseArguments() {
        if (null != getArguments()) {
            // Defaults to true when the bundle lacks the key, as it does for instances made by
            // newInstance(OfficialActivityActionData).
            mIndex = getArguments().getBoolean(KEY_INDEX, true);
            mActionBarTitle = getArguments().getString("displayName", getString(R.string.main_tab_activities));

            // getLong returns 0 for a missing key, so mCategoryId becomes 0 rather than null; the
            // request builders skip 0 just as they skip null.
            mCategoryId = getArguments().getLong(KEY_CATEGORY_ID);
            String param = getArguments().getString(KEY_PARAM);

            // A category from the JSON param replaces the one just read. In release builds, JSON
            // that parses to null leaves the earlier value in place.
            if (!TextUtils.isEmpty(param)) {
                OfficialActivityActionData actionData = GsonHelper.fromJson(param, OfficialActivityActionData.class);
                if (!StaticUtils.isDebuggable()) {//for release environment
                    if (null != actionData) {
                        mCategoryId = actionData.getCategoryId();
                    }
                } else {
                    //for debugging only
                    mCategoryId = actionData.getCategoryId();
                }
            }
        }
    }

    private void initViews() {
        mFrameRoot = (FrameLayout) findViewById(R.id.frame_root);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        // The scene view wraps the refresh layout and is added to the root frame, where it shows
        // the loading, empty and failed states.
        mUiSceneView = new UiSceneView(getActivity(), mSwipeRefreshLayout);
        mUiSceneView.setFailedMsg(R.string.activity_shots_loading_failed);
        mUiSceneView.setEmptyMsg(R.string.nearby_activity_empty_hint);
        mUiSceneView.setEmptyOrFailedShowDelayMillis(0);
        mFrameRoot.addView(mUiSceneView.getView());

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        mFab = (FloatingActionButton) findViewById(R.id.fab);
        // Starts hidden until the access check reports the official flag.
        mFab.hide(false);
    }

    /**
     * A fab tap needs AUTH, then opens the add-activity screen with SAME_CITY scope and the
     * current category.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.fab:
                    if (!AccessController.verify(OfficialActivitesFragment.this.getActivity(), Access.AUTH)) {
                        return;
                    }
                    AddActivityActivity.actionActivity(getContext(), ActivityLocationScope.SAME_CITY.getCode(), true, mCategoryId);
                    break;
            }
        }
    };

    int lastVisibleItem;

    private void initListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                // Only in the main tab: an upward scroll shows the fab if the privilege is held,
                // and a downward scroll hides it.
                if (mIndex) {//首页当前是否为活动tab
                    if (dy > 0 && mHasOfficialPrivilege) {//手指向上滑动
                        mFab.show(false);
                    } else if (dy < 0) {//手指向下滑动
                        mFab.hide(false);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The number of Items in the list varies, so need to calculate the list is loading data after pulling down
                if (mLinearLayoutManager.getItemCount() == 1) {
                    // With a single item, a load starts when the adapter is not loading and no
                    // pull-to-refresh is running; it uses the current anchor.
                    if (mAdapter.isLoadingStatus()) {
                        return;
                    }
                    if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                        return;
                    }
                    loadDataFromRemote();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && (mLinearLayoutManager.findLastVisibleItemPosition() == mLinearLayoutManager
                        .getItemCount() - 1)) {

                    // Without an anchor the last page is in; a request would reload the first page.
                    if (mAdapter.isLoadingStatus() || null == mPageAnchor) {
                        //正在刷新数据时不要加载
                        return;
                    }
                    // Reached only when the last item is visible, the list is idle, nothing is
                    // loading and an anchor exists, so this fetches the next page.
                    loadDataFromRemote();
                }
            }

        });

        mFab.setOnClickListener(mMildClickListener);
        mUiSceneView.setOnRetryListener(this);

        // Registers for reselect taps on this fragment's pager section, but only when the host is
        // MainActivity.
        if (getActivity() instanceof MainActivity) {
            MainFragment mMainFragment = ((MainActivity) getActivity()).getMainFragment();
            mMainFragment.registOnCurrentPageListener(MainFragmentPagerAdapter.getSectionPosition(OfficialActivitesFragment.class.getName()), OfficialActivitesFragment.this);
        }
	}

    private void initData() {
        mHandler = new Handler();
        mAdapter = new ActivityAdapter(getActivity(), null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemLongClickListener(this);
        mAdapter.setOnFavClickListener(this);
        mAdapter.setOnCancelFavClickListener(this);
        // Each full data change reruns emptyCheck to pick the empty or success scene.
        mAdapter.registerAdapterDataObserver(mAdapterDataObserver);
        // Loader id 0 is shared with the initLoader and restartLoader calls elsewhere, so they all
        // act on this loader.
        getLoaderManager().initLoader(0, null, this);
        ChangeNotifier notifier = new ChangeNotifier(getActivity(),
                new Uri[]{CacheProvider.CacheUri.ACTIVITY}, this);
        // The registered notifier is kept so onDestroyView can unregister it.
        mChangeNotifier = notifier.register();
    }

    /**
     * Fetches the page at mPageAnchor, which is the first page when the anchor is null.
     */
    final void loadDataFromRemote() {
        ListOfficialActivities();
    }

    /**
     * Skipped when logged out, so the fab stays as it was: hidden, unless an earlier check showed
     * it.
     */
    private void accessCheck() {
        if (!LocalPreferences.isLoggedIn(getActivity())) {
            return;
        }

        CheckOfficalPrivilegeBySceneCommand command = new CheckOfficalPrivilegeBySceneCommand();
        command.setSceneToken(SceneHelper.getToken());
        // Both 0 and null leave the category off the command.
        if (null != mCategoryId && 0L != mCategoryId) {
            command.setCategoryId(mCategoryId);
        }

        CheckOfficalPrivilegeBySceneRequest request = new CheckOfficalPrivilegeBySceneRequest(OfficialActivitesFragment.this.getActivity(), command);
        request.setId(REST_ID_ACCESS_CHECK);
        request.setRestCallback(OfficialActivitesFragment.this);
        executeRequest(request.call());
    }

    /**
     * The tag is always null and the scope always comes from mScope; generateApiKey must build the
     * same command, or the loader will select rows under a different key.
     */
    private void ListOfficialActivities() {
        ListOfficialActivitiesBySceneCommand cmd = new ListOfficialActivitiesBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setPageAnchor(mPageAnchor);
        cmd.setTag(null);
        cmd.setScope((byte) mScope);
        if (null != mCategoryId && 0L != mCategoryId) {
            cmd.setCategoryId(mCategoryId);
        }
        ListOfficialActivitiesBySceneRequest request = new ListOfficialActivitiesBySceneRequest(OfficialActivitesFragment.this.getActivity(), cmd);
        request.setId(REST_ID_LIST_OFFICIAL_ACTIVITIES);
        request.setRestCallback(OfficialActivitesFragment.this);
        executeRequest(request.call());
    }

    /**
     * Builds a throwaway request from the current token, scope and category only to read its api
     * key; the request is never executed.
     */
    private String generateApiKey(int scope) {
        ListOfficialActivitiesBySceneCommand cmd = new ListOfficialActivitiesBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setPageAnchor(mPageAnchor);
        cmd.setTag(null);
        cmd.setScope((byte) scope);
        if (null != mCategoryId && 0L != mCategoryId) {
            cmd.setCategoryId(mCategoryId);
        }
        ListOfficialActivitiesBySceneRequest request = new ListOfficialActivitiesBySceneRequest(OfficialActivitesFragment.this.getActivity(), cmd);
        return request.getApiKey();
    }


    /**
     * The DTO travels with the request as well as its post id; the reload happens in
     * onRestComplete.
     */
    private void userFavorite(Context context, ActivityDTO data, String targetType) {
        AddUserFavoriteCommand cmd = new AddUserFavoriteCommand();
        cmd.setTargetId(data.getPostId());
        cmd.setTargetType(targetType);
        AddUserFavoriteRequest request = new AddUserFavoriteRequest(context, cmd, data);
        request.setId(USE_FAV_REQUEST_ID);
        request.setRestCallback(OfficialActivitesFragment.this);
        executeRequest(request.call());
    }

    /**
     * The third request argument is null, unlike userFavorite, which passes the DTO.
     */
    private void cancelUserFavorite(Context context, Long targetId, String targetType) {
        CancelUserFavoriteCommand cmd = new CancelUserFavoriteCommand();
        cmd.setTargetId(targetId);
        cmd.setTargetType(targetType);
        CancelFavoriteRequest request = new CancelFavoriteRequest(context, cmd, null);
        request.setId(CANCEL_FAV_REQUEST_ID);
        request.setRestCallback(OfficialActivitesFragment.this);
        executeRequest(request.call());
    }

    /**
     * Clearing the anchor first is what makes loadDataFromRemote fetch page one.
     */
    private void loadFirstPageFromRemote() {
        mPageAnchor = null;
        loadDataFromRemote();
    }

    /**
     * The adapter observer can fire while the fragment is detached, so the scene is left untouched
     * then.
     */
    private void emptyCheck() {
        if (!isAdded()) {
            return;
        }

        if (mAdapter.getItemCount() <= 1) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        } else {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        }
    }

    private RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            emptyCheck();
        }
    };

    /**
     * The spinner is turned on through mHandler, so it happens in a later main-looper pass; the
     * first-page reload starts right away.
     */
    @Override
    public void onContextChanged() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        loadFirstPageFromRemote();
    }
}
