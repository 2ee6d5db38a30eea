/*
 * Shows a paged list of activities that can be refreshed, read from a local cache through a
 * CursorLoader and refilled by remote list requests. The loader selects cache rows whose api_key
 * equals the key that generateApiKey derives from the same command the list request sends. It
 * restarts when ChangeNotifier reports the activity cache URI dirty. mPageAnchor carries paging
 * state: null asks for the first page, and each list response stores the next anchor, which a
 * scroll to the bottom uses. Favourite and cancel-favourite requests reload from the first page. A
 * privilege check decides whether the floating create button is shown after a 300 ms delay.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.modual.activity.activity.AddActivityActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.activity.AddUserFavoriteRequest;
import com.taltevo.android.rest.org.CheckOfficalPrivilegeBySceneRequest;
import com.taltevo.android.rest.user.CancelFavoriteRequest;
import com.taltevo.android.rest.user.ListNearbyActivitiesBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.floatingactionbutton.FloatingActionButton;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.adapter.ActivityAdapter;
import com.taltevo.android.vendor.main.adapter.MainFragmentPagerAdapter;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityCategoryDTO;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.ListActivitiesByTagRestResponse;
import com.taltevo.rest.activity.ListActivitiesReponse;
import com.taltevo.rest.activity.VideoSupportType;
import com.taltevo.rest.common.ActivityActionData;
import com.taltevo.rest.organization.CheckOfficalPrivilegeBySceneCommand;
import com.taltevo.rest.organization.CheckOfficalPrivilegeBySceneRestResponse;
import com.taltevo.rest.organization.CheckOfficalPrivilegeResponse;
import com.taltevo.rest.organization.OfficialFlag;
import com.taltevo.rest.ui.activity.ListNearbyActivitiesBySceneCommand;
import com.taltevo.rest.ui.user.ActivityLocationScope;
import com.taltevo.rest.user.AddUserFavoriteCommand;
import com.taltevo.rest.user.CancelUserFavoriteCommand;
import com.taltevo.rest.user.UserFavoriteTargetType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivitiesFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        RestCallback,
        ChangeNotifier.ContentListener,
        LoaderManager.LoaderCallbacks<Cursor>,
        ActivityAdapter.OnItemLongClickListener,
        ActivityAdapter.OnFavClickListener,
        ActivityAdapter.OnCancelFavClickListener,
        TaltevoApp.OnContextChangedListener,
        UiSceneView.OnUiSceneRetryListener,
        MainFragment.OnCurrentPageListener {
    /**
     * Used only as the log tag for ELog calls in initListeners.
     */
    private static final String TAG = ActivitiesFragment.class.getSimpleName();

    /**
     * Request ids set on every request sent from here, so onRestComplete and onRestStateChanged
     * can tell which call a callback belongs to.
     */
    private static final int LIST_NEAR_BY_ACTIVITIES_BY_SCENE_REQUEST_ID = 999;
    private static final int USE_FAV_REQUEST_ID = 1000;
    private static final int CANCEL_FAV_REQUEST_ID = 1001;
    private static final int REST_ID_ACCESS_CHECK = 1002;

    /**
     * Single loader id. initLoader, restartLoader and the favourite callbacks all refer to this
     * one cursor loader.
     */
    private int mLoaderId = 0;
    private ChangeNotifier mChangeNotifier;
    /**
     * Paging cursor for the list request. It is null for the first page and is set from the
     * response's next-page anchor. When it stays null after a response, the last page is in.
     */
    private Long mPageAnchor;
    private FrameLayout mFrameRoot;
    UiSceneView mUiSceneView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    public FloatingActionButton mFab;
    ActivityAdapter mAdapter;
    LinearLayoutManager mLinearLayoutManager;
    /**
     * Last visible adapter position, updated on every scroll. The scroll listener compares it with
     * the item count to detect the bottom of the list.
     */
    int mLastVisibleItem;

    /**
     * Overwritten by parseArguments with the scope argument. When that key is absent, getInt
     * yields 0.
     */
    int mScope = ActivityLocationScope.NEARBY.getCode();
    Long mCategoryId = null;

    ActivityCategoryDTO mActivityCategoryDTO;   //跳转首页推荐
    /**
     * Defaults to true, and parseArguments also defaults it to true when the key is absent. The
     * factory methods below always store false.
     */
    private boolean mIndex = true;              //首页选中

    private Byte mPublishPrivilege; //发布权限

    private Byte mListStyle;

    Byte mVideoSupportType = VideoSupportType.VIDEO_BOTH.getCode(); //tag:短视频

    private static final String KEY_INDEX = "key_index";
    private static final String KEY_SCOPE = "key_scope";
    private static final String KEY_CATEGORY_ID = "key_category_id";
    private static final String KEY_PUBLISH_PRIVILEGE = "key_publish_privilege";
    private static final String KEY_LIST_STYLE = "key_list_style";
    private static final String KEY_VIDEO_SUPPORT_TYPE = "key_video_support_type";
    private static final String KEY_CONTENT_CATEGORY = "key_content_category";
    private static final String KEY_PARAM = "param";

    /**
     * Opens this fragment in its own screen rather than the home tab. Without a category id the
     * key is omitted; parseArguments then reads 0, and 0 is never sent as a category.
     */
    public static void actionActivity(Context context, String title, int scope, Long categoryId) {
        Bundle bundle = new Bundle();
        bundle.putString("displayName", title);
        bundle.putInt(KEY_SCOPE, scope);

        if (null == categoryId) {

        } else {
            bundle.putLong(KEY_CATEGORY_ID, categoryId);
        }

        //不是首页的附近活动
        bundle.putBoolean(KEY_INDEX, false);
        FragmentLaunch.launch(context, ActivitiesFragment.class.getName(), bundle);
    }

    /**
     * Wraps a JSON string. parseArguments parses it as ActivityActionData and takes only its
     * category id. No scope is stored, so mScope becomes 0.
     */
    public static ActivitiesFragment newInstance(String param) {
        ActivitiesFragment fragment = new ActivitiesFragment();
        Bundle args = new Bundle();
        //不是首页的附近活动
        args.putBoolean(KEY_INDEX, false);
        args.putString(KEY_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies each non-null field of the action data into the arguments. The live privilege is
     * stored under the video-support key. The category DTO travels as JSON and is parsed back in
     * parseArguments.
     */
    public static ActivitiesFragment newInstance(ActivityActionData data, ActivityCategoryDTO categoryDTO) {
        ActivitiesFragment fragment = new ActivitiesFragment();
        Bundle args = new Bundle();
        //不是首页的附近活动
        args.putBoolean(KEY_INDEX, false);
        if (null != data) {
            if (null != data.getScope()) {
                args.putInt(KEY_SCOPE, data.getScope());
            }

            if (null != data.getCategoryId()) {
                args.putLong(KEY_CATEGORY_ID, data.getCategoryId());
            }

            if (null != data.getListStyle()) {
                args.putByte(KEY_LIST_STYLE, data.getListStyle());
            }

            if (null != data.getPublishPrivilege()) {
                args.putByte(KEY_PUBLISH_PRIVILEGE, data.getPublishPrivilege());
            }

            if (null != data.getLivePrivilege()) {
                args.putByte(KEY_VIDEO_SUPPORT_TYPE, data.getLivePrivilege());
            }
        }

        if (null != categoryDTO) {
            args.putString(KEY_CONTENT_CATEGORY, GsonHelper.toJson(categoryDTO));
        }

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 发帖后强制显示刷新loading
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        // The spinner is shown here because a programmatic reload does not trigger the swipe
        // gesture's own indicator. The null check covers events that arrive before initViews has
        // run.
        if (null == mSwipeRefreshLayout) {

        } else {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        onRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Title from the launch bundle, set only when one was given. parseArguments later
        // reassigns mActionBarTitle with a string resource as the fallback.
        mActionBarTitle = getArguments().getString("displayName");
        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity, container, false);

        // Runs before the padding and before initViews, because mIndex and mPublishPrivilege
        // decide both.
        parseArguments();

        //首页选中
        if (!mIndex) {
            //不是首页
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Only the home tab gets top padding. On KitKat and later it is the status bar
                // height plus the action bar height, where there is one.
                view.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()) + (getSupportActionBar() == null ? 0 : getSupportActionBar().getHeight()), 0, 0);
            } else {
                if (null == getSupportActionBar()) {

                } else {
                    view.setPadding(0, getSupportActionBar().getHeight(), 0, 0);
                }
            }
        }

        // Guarded because EventBus refuses to register a subscriber twice. onDestroyView
        // unregisters, so a recreated view registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: views must exist before listeners attach, and the adapter and loader must
        // exist before the first remote response is handled.
        initViews();
        initListeners();
        initData();
        loadDataFromRemote();
    }

    @Override
    public void onDestroyView() {
        // Stops change callbacks so onContentDirty cannot restart the loader for a view that is
        // gone.
        if (null == mChangeNotifier) {

        } else {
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
     * Handles a re-tap on this tab. The list counts as at the top only when position 0 is the
     * first visible item and its view sits at y 0. At the top, a first-page reload starts unless
     * one is already loading. Otherwise, if any child is laid out, the list scrolls smoothly to
     * the top.
     */
    @Override
    public void onCurrentPageClick() {
        boolean isAlreadyTop = true;
        if (null == mLinearLayoutManager) {
            isAlreadyTop = false;
        } else {
            if (mLinearLayoutManager.findFirstVisibleItemPosition() != 0) {
                isAlreadyTop = false;
            } else {
                if (mLinearLayoutManager.findViewByPosition(0) == null) {
                    isAlreadyTop = false;
                } else if (mLinearLayoutManager.findViewByPosition(0).getY() != 0) {
                    isAlreadyTop = false;
                }
            }
        }

        if (isAlreadyTop) {
            if (mUiSceneView.getCurrentUiScene() == UiSceneView.UiScene.LOADING) {

            } else {
                mSwipeRefreshLayout.setRefreshing(true);
                loadFirstPageFromRemote();
            }
        } else {
            if (mLinearLayoutManager.getChildCount() <= 0) {

            } else {
                mRecyclerView.smoothScrollToPosition(0);
            }
        }

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        int id = request.getId();
        switch (id) {
            case LIST_NEAR_BY_ACTIVITIES_BY_SCENE_REQUEST_ID:
                if (null == mSwipeRefreshLayout) {

                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                // The list request reports whether the page had no results. Only then is the
                // cursor dropped so the empty scene shows. Otherwise the rows arrive through the
                // cache loader.
                if (!((ListNearbyActivitiesBySceneRequest) request).isEmpty()) {

                } else {
                    mAdapter.swapCursor(null);
                    emptyCheck();
                }
                // The next page starts at the response's anchor; none means the last page is in.
                ListActivitiesReponse listResponse = ((ListActivitiesByTagRestResponse) response).getResponse();
                mPageAnchor = listResponse == null ? null : listResponse.getNextPageAnchor();
                // Tells the adapter to stop offering more loading once no anchor remains.
                mAdapter.setStopLoadingMore(mPageAnchor == null);
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                break;
            case USE_FAV_REQUEST_ID:
                // initLoader reuses the existing loader with this id when there is one. Resetting
                // the anchor then reloads from the first page so the favourite state is refreshed.
                getLoaderManager().initLoader(mLoaderId, null, this);
                mPageAnchor = null;
                loadDataFromRemote();
                break;
            case CANCEL_FAV_REQUEST_ID:
                getLoaderManager().initLoader(mLoaderId, null, this);
                mPageAnchor = null;
                loadDataFromRemote();
                break;
            case REST_ID_ACCESS_CHECK:
                boolean isAdmin = false;
                // Admin only when the response carries an official flag equal to OfficialFlag.YES.
                // A missing response, a missing flag or any other value hides the create button.
                CheckOfficalPrivilegeResponse checkOfficalPrivilegeResponse = ((CheckOfficalPrivilegeBySceneRestResponse) response).getResponse();
                if (null == checkOfficalPrivilegeResponse) {
                    isAdmin = false;
                } else {
                    if (null == checkOfficalPrivilegeResponse.getOfficialFlag()) {
                        isAdmin = false;
                    } else if (OfficialFlag.YES.getCode() == checkOfficalPrivilegeResponse.getOfficialFlag().byteValue()) {
                        isAdmin = true;
                    } else {
                        isAdmin = false;
                    }
                }

                configCreatePrivilege(isAdmin);
                break;
        }
        // Returns true for every request id, including ids not listed.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        if (null == mSwipeRefreshLayout) {

        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        if (null == mAdapter) {

        } else {
            // An item count of at most 1 is treated here and in emptyCheck as having no activity
            // rows. Only then does the failure scene replace the list, and true is returned.
            // Otherwise false is returned.
            if (mAdapter.getItemCount() <= 1) {
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (request.getId()) {
            case LIST_NEAR_BY_ACTIVITIES_BY_SCENE_REQUEST_ID:
                switch (state) {
                    case READY:
                        break;
                    case DONE:
                        if (null == mSwipeRefreshLayout) {

                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        break;
                    case FAILED:
                        // On failure, rows already shown stay visible with the success scene. The
                        // failure scene appears only when at most one item exists.
                        if (mAdapter.getItemCount() <= 1) {
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                        } else {
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                        }
                        if (null == mSwipeRefreshLayout) {

                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        break;
                }
                break;
            case USE_FAV_REQUEST_ID:
                break;
            case CANCEL_FAV_REQUEST_ID:
                break;
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Compares the URI by reference with the cache constant, so only that exact instance
        // restarts the loader. The isAdded check keeps getLoaderManager from being used while the
        // fragment is detached.
        if (uri == CacheProvider.CacheUri.ACTIVITY) {
            if (!isAdded()) {
                return;
            }
            getLoaderManager().restartLoader(mLoaderId, null, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Filters the activity cache by the key the current list command maps to, so only rows for
        // this scope, category and scene are read. The key is placed inside single quotes in the
        // selection text.
        String selections = "api_key = '" + generateApiKey() + "'";
        return new CursorLoader(getContext(), CacheProvider.CacheUri.ACTIVITY, ActivityCache.PROJECTION, selections, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mAdapter.swapCursor(data);
        // After the first load, empty or failed scenes appear with a 100 ms delay. initViews
        // starts this delay at 0.
        mUiSceneView.setEmptyOrFailedShowDelayMillis(100);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        mAdapter.swapCursor(null);
    }

    @Override
    public void onRefresh() {
        loadFirstPageFromRemote();
    }

    @Override
    public void onContextChanged() {
        loadFirstPageFromRemote();
    }

    @Override
    public void onItemLongClick(int position, ActivityDTO activityDTO) {
        ActivityDetailActivity.actionActivity(getContext(), GsonHelper.toJson(activityDTO));
    }

    @Override
    public void onCancelFavClickListener(int position, ActivityDTO activityDTO) {
        // Cancels by the activity's post id with the ACTIVITY target type, and passes no DTO to
        // the request.
        cancelUserFavorite(getContext(), activityDTO.getPostId(), UserFavoriteTargetType.ACTIVITY.getCode());
    }

    @Override
    public void onFavClickListener(int position, ActivityDTO activityDTO) {
        userFavorite(getContext(), activityDTO);
    }

    /**
     * Every read falls back to a default when its key is absent: getLong gives 0, getInt gives 0
     * and getByte gives 0. So mPublishPrivilege, mListStyle and mVideoSupportType end up non-null,
     * and mVideoSupportType loses its VIDEO_BOTH initializer when no video-support argument
     * exists.
     */
    private void parseArguments() {
        if (null == getArguments()) {
            return;
        }
        mIndex = getArguments().getBoolean(KEY_INDEX, true);
        mActionBarTitle = getArguments().getString("displayName", getString(R.string.combo_activities));
        mCategoryId = getArguments().getLong(KEY_CATEGORY_ID, 0);
        mScope = getArguments().getInt(KEY_SCOPE);
        mPublishPrivilege = getArguments().getByte(KEY_PUBLISH_PRIVILEGE);
        mListStyle = getArguments().getByte(KEY_LIST_STYLE);
        mVideoSupportType = getArguments().getByte(KEY_VIDEO_SUPPORT_TYPE);

        // Present only when newInstance received a category DTO. The parsed DTO's id becomes the
        // content category of both the list command and the api key.
        String categoryDTOJson = getArguments().getString(KEY_CONTENT_CATEGORY);

        if (Utils.isNullString(categoryDTOJson)) {

        } else {
            mActivityCategoryDTO = GsonHelper.fromJson(categoryDTOJson, ActivityCategoryDTO.class);
        }
        // A JSON param from newInstance(String) replaces the category id read above with the
        // parsed action data's category id. In non-debuggable builds a null parse result leaves
        // the earlier value in place.
        String params = getArguments().getString(KEY_PARAM);
        if(TextUtils.isEmpty(params)){

        }else {
            ActivityActionData paramsData = GsonHelper.fromJson(params,ActivityActionData.class);
            if(!StaticUtils.isDebuggable()){
               if(paramsData == null){

               }else {
                   mCategoryId = paramsData.getCategoryId();
               }
            }else {
                mCategoryId = paramsData.getCategoryId();
            }
        }
    }

    private void initViews() {

        mFrameRoot = (FrameLayout) findViewById(R.id.frame_root);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        // The scene view wraps the swipe layout and is added to the root frame. It switches
        // between loading, empty, failed and success displays.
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
        // Starts hidden. configCreatePrivilege or the access-check response decides later whether
        // it appears.
        mFab.hide(false);

        // A null or 0 publish privilege allows creating at once. Any other value requires the
        // official-privilege check, and the button appears only if that check reports an official
        // flag.
        if (null == mPublishPrivilege) {
            configCreatePrivilege(true);
        } else {
            if (0 == mPublishPrivilege) {
                configCreatePrivilege(true);
            } else {
                officialActivityAccessCheck();
            }
        }
    }

    private void initListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Loads the next page when scrolling stops on the last item, no refresh is running and an
        // anchor exists. Example: with 21 items, a last visible position of 20 satisfies 20 + 1 ==
        // 21.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滑动到底部时加载下一页
                // Without an anchor the last page is in; a request would reload the first page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && mLastVisibleItem + 1 == mAdapter.getItemCount()
                        && !mSwipeRefreshLayout.isRefreshing()
                        && mPageAnchor != null) {
                    loadDataFromRemote();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records the last visible position on each scroll, so the idle check above uses
                // the final position.
                mLastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });

        mFab.setOnClickListener(mMildClickListener);
        mUiSceneView.setOnRetryListener(this);

        // Only the home tab registers for tab re-taps. It registers at the pager position of this
        // class and logs an error when the main fragment or that position is missing.
        if (!mIndex) {
            //不是首页
        } else {
            if (getActivity() instanceof MainActivity) {
                MainFragment mainFragment = ((MainActivity) getActivity()).getMainFragment();
                int pos = MainFragmentPagerAdapter.getSectionPosition(ActivitiesFragment.class.getName());
                if (null == mainFragment) {
                    ELog.e(TAG, "getActivity.getMainFragment null");
                } else if (pos >= 0) {
                    mainFragment.registOnCurrentPageListener(pos, this);
                } else {
                    ELog.e(TAG, "getActivity.getMainFragment null");
                }
            }
        }
    }

    private void initData() {
        // The adapter starts without a cursor. The loader supplies rows in onLoadFinished.
        mAdapter = new ActivityAdapter(getActivity(), null);
        mAdapter.setListStyle(mListStyle);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemLongClickListener(this);

        mAdapter.setOnFavClickListener(this);
        mAdapter.setOnCancelFavClickListener(this);
        // Every adapter change re-evaluates the empty scene, so updates from the cache and from
        // swapCursor(null) both refresh it.
        mAdapter.registerAdapterDataObserver(mAdapterDataObserver);

        getLoaderManager().initLoader(mLoaderId, null, this);

        // Watches the activity cache URI. onContentDirty restarts the loader on changes, and
        // onDestroyView unregisters.
        mChangeNotifier = new ChangeNotifier(getActivity(), new Uri[]{CacheProvider.CacheUri.ACTIVITY}, this).register();
    }

    final void loadDataFromRemote() {
        listNearbyActivitiesBySceneRequest();
    }

    /**
     * Clears the anchor so the next request asks for page one. Refresh, retry, context change and
     * tab re-tap all go through here.
     */
    private void loadFirstPageFromRemote() {
        mPageAnchor = null;
        loadDataFromRemote();
    }

    /**
     * A category id of null or 0 sends no category. A content category is sent only when the DTO
     * exists with a non-zero id. Scope is narrowed to a byte.
     */
    private void listNearbyActivitiesBySceneRequest() {
        ListNearbyActivitiesBySceneCommand cmd = new ListNearbyActivitiesBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setPageAnchor(mPageAnchor);
        cmd.setTag(null);
        cmd.setScope((byte) mScope);
        if (null == mCategoryId) {

        } else {
            if (0 == mCategoryId) {

            } else {
                cmd.setCategoryId(mCategoryId);
            }
        }

        if (null == mActivityCategoryDTO) {

        } else {
            if (mActivityCategoryDTO.getId() == 0) {

            } else {
                cmd.setContentCategoryId(mActivityCategoryDTO.getId());
            }
        }

        ListNearbyActivitiesBySceneRequest request = new ListNearbyActivitiesBySceneRequest(getActivity(), cmd);
        request.setId(LIST_NEAR_BY_ACTIVITIES_BY_SCENE_REQUEST_ID);
        request.setRestCallback(this);
        // The response returns through onRestComplete with the list request id. That handler
        // stores the next anchor and settles the spinner and scene.
        executeRequest(request.call());
    }

    /**
     * Builds the same command as listNearbyActivitiesBySceneRequest without sending it, and asks
     * the request for its api key. Both methods must set the same fields, or the loader would
     * select rows under a different key than the list request uses.
     */
    private String generateApiKey() {
        ListNearbyActivitiesBySceneCommand cmd = new ListNearbyActivitiesBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setPageAnchor(mPageAnchor);
        cmd.setTag(null);
        cmd.setScope((byte) mScope);
        if (null == mCategoryId) {

        } else {
            if (0 == mCategoryId) {

            } else {
                cmd.setCategoryId(mCategoryId);
            }
        }

        if (null == mActivityCategoryDTO) {

        } else {
            if (mActivityCategoryDTO.getId() == 0) {

            } else {
                cmd.setContentCategoryId(mActivityCategoryDTO.getId());
            }
        }

        ListNearbyActivitiesBySceneRequest request = new ListNearbyActivitiesBySceneRequest(getActivity(), cmd);
        return request.getApiKey();
    }

    /**
     * Marks the activity as a user favourite by its post id, with the DTO passed along to the
     * request. Completion reloads the list from the first page.
     */
    private void userFavorite(Context context, ActivityDTO activityDTO) {
        AddUserFavoriteCommand cmd = new AddUserFavoriteCommand();
        cmd.setTargetId(activityDTO.getPostId());
        cmd.setTargetType(UserFavoriteTargetType.ACTIVITY.getCode());
        AddUserFavoriteRequest addUserFavoriteRequest = new AddUserFavoriteRequest(context, cmd, activityDTO);
        addUserFavoriteRequest.setId(USE_FAV_REQUEST_ID);
        addUserFavoriteRequest.setRestCallback(this);
        executeRequest(addUserFavoriteRequest.call());
    }

    /**
     * The first parameter is the target id sent in the command, here the activity's post id.
     */
    private void cancelUserFavorite(Context context, Long favorite, String targetType) {
        CancelUserFavoriteCommand cmd = new CancelUserFavoriteCommand();
        cmd.setTargetId(favorite);
        cmd.setTargetType(targetType);
        CancelFavoriteRequest cancelUserFavoriteRequest = new CancelFavoriteRequest(context, cmd, null);
        cancelUserFavoriteRequest.setId(CANCEL_FAV_REQUEST_ID);
        cancelUserFavoriteRequest.setRestCallback(this);
        executeRequest(cancelUserFavoriteRequest.call());
    }

    /**
     * Sends the privilege check only for a logged-in user. Otherwise no request goes out and the
     * create button stays hidden from initViews.
     */
    private void officialActivityAccessCheck() {
        if (!LocalPreferences.isLoggedIn(getActivity())) {

        } else {
            CheckOfficalPrivilegeBySceneCommand cmd = new CheckOfficalPrivilegeBySceneCommand();
            cmd.setSceneToken(SceneHelper.getToken());

            // Same category rule as the list request: null or 0 sends no category.
            if (null == mCategoryId) {

            } else {
                if (0 == mCategoryId) {

                } else {
                    cmd.setCategoryId(mCategoryId);
                }
            }

            CheckOfficalPrivilegeBySceneRequest request = new CheckOfficalPrivilegeBySceneRequest(getActivity(), cmd);
            request.setId(REST_ID_ACCESS_CHECK);
            request.setRestCallback(this);
            executeRequest(request.call());
        }
    }

    /**
     * Routes every adapter notification, including range and payload changes, to emptyCheck so the
     * scene view tracks the row count.
     */
    private RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            emptyCheck();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            emptyCheck();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            emptyCheck();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            emptyCheck();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            emptyCheck();
        }
    };

    /**
     * The isAdded guard skips scene updates for adapter callbacks that arrive while the fragment
     * is detached. At most 1 item shows the empty scene; more shows the list.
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

    /**
     * Opens the add-activity screen with the current scope, category, content category and video
     * support type. It does so only when AccessController.verify grants AUTH; otherwise the click
     * does nothing here.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.fab:
                    if (!AccessController.verify(getActivity(), Access.AUTH)) {

                    } else {
                        AddActivityActivity.actionActivity(getContext(),
                                mScope,
                                false,
                                mCategoryId,
                                mActivityCategoryDTO,
                                mVideoSupportType
                        );
                    }
                    break;
            }
        }
    };

    /**
     * Both branches post to a Handler with a 300 ms delay. The activity is re-checked inside the
     * runnable because the screen may be finishing or detached by the time it runs. Showing also
     * sets a slide-from-bottom show animation on the button.
     */
    private void configCreatePrivilege(final boolean canCreate) {
        //延迟显示或隐藏fab
        if (canCreate) {
            //显示
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null == getActivity()) {
                        return;
                    } else if (getActivity().isFinishing()) {
                        return;
                    } else {
                        mFab.show(true);
                        mFab.setShowAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.show_from_bottom));
                    }
                }
            }, 300L);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null == getActivity()) {
                        return;
                    } else if (getActivity().isFinishing()) {
                        return;
                    } else {
                        mFab.hide(false);
                    }
                }
            }, 300L);
        }
    }
}
