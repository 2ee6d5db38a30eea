/*
 * Shows a list of posts for the current organization in a pull-to-refresh list, with a community
 * filter header, paging by scroll and a create button that appears only for users holding a
 * certain privilege. onViewCreated first builds the views, then fills the filter from cache, then
 * asks the server for the community filters and the user's privileges. Each filter change resets
 * the page anchor and requests posts again. Rows reach the adapter only through a cursor loader
 * over the post cache, filtered by the request's api key. Server callbacks are told apart by
 * request id.
 */
package com.taltevo.android.vendor.modual.bulletinmanage.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.BulletinFilterCache;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.PostCategory;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.activity.PostEditorActivity;
import com.taltevo.android.forum.adapter.PostAdapter;
import com.taltevo.android.modual.launchpad.view.FilterView;
import com.taltevo.android.rest.acl.ListUserRelatedPrivilegeByModuleIdRequest;
import com.taltevo.android.rest.community.ListCommunitiesBySceneRequest;
import com.taltevo.android.rest.org.QueryOrgTopicByCategoryRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.tools.ListViewUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.LongListRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.acl.ListUserRelatedPrivilegeByModuleIdCommand;
import com.taltevo.rest.address.CommunityDTO;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.forum.QueryOrganizationTopicCommand;
import com.taltevo.rest.ui.community.CommunityListCommunitiesBySceneRestResponse;
import com.taltevo.rest.ui.organization.ListCommunitiesBySceneCommand;
import com.taltevo.rest.ui.organization.ListCommunitiesBySceneResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened through the route below; both rest callbacks and loader callbacks come back to this one
 * class, so request ids and the loader id keep them apart.
 */
@Deprecated
public class BulletinManageFragment extends BaseFragment implements AbsListView.OnScrollListener,
        ChangeNotifier.ContentListener, LoaderManager.LoaderCallbacks, SwipeRefreshLayout.OnRefreshListener,
        RestCallback, UiSceneView.OnUiSceneRetryListener {
    /**
     * Request ids that onRestComplete, onRestError and onRestStateChanged switch on; each must
     * stay distinct.
     */
    private static final int REST_ID_GET_FILTERS = 1;
    private static final int REST_ID_LIST_POSTS = 2;
    private static final int REST_ID_LIST_USER_RELATED_PRIVILEGE = 3;

    private static final int LOADER_ID_ALL = 1;
    private static final int REQUEST_CODE_CREATE_BULLETIN = 1;

    /**
     * Built once when the class loads, from the application context. Its data is null, which
     * updateFilter and the filter listener read as no community, so mCommunityId becomes null.
     */
    private static final FilterView.FilterItem mFilterAll = new FilterView.FilterItem(TaltevoApp.getContext().getString(R.string.all), 0, null);
    private UiSceneView mUiSceneView;
    private FilterView mFilterView;
    ListView mListView;
    private LoadingFooter mLoadingFooter;
    private PostAdapter mAdapter;
    private ChangeNotifier mNotifier;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private PostHandler mPostHandler;
    private FrameLayout mRoot;
    private View mLayoutAuthorityLimit;

    private PlayVoice mPlayVoice;

    /**
     * Null means no community filter is sent with the post query.
     */
    private Long mCommunityId;
    private boolean mBulletinCreateEnable = false;
    /**
     * Null asks for the first page; after each post response it holds the server's next anchor.
     */
    private Long mPageAnchor = null;
    private boolean mHasNext = true;
    /**
     * True only between a touch scroll and the next idle state. A fling leaves it unchanged, so a
     * fling begun by touch can still page, but layout-driven scroll callbacks cannot.
     */
    private boolean isUserOperation;

    public BulletinManageFragment() {
    }

    @Router(value = {"bulletin/own-by-org"}, stringParams = {"displayName"})
    public static void actionActivity(Context context, Bundle args) {
        FragmentLaunch.launch(context, BulletinManageFragment.class.getName(), args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = (FrameLayout) inflater.inflate(R.layout.fragment_bulletin_manage, container, false);
        return mRoot;
    }

    /**
     * Order matters: initViews creates mFilterView and mUiSceneView, which initData uses before
     * any network call starts.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initData();
        loadCommunityFilters();
        listUserRelatedPrivilege();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Only adds the item once the privilege response has set the flag and invalidated the
        // menu; until then the bar shows no create button.
        if (mBulletinCreateEnable){
            Activity activity = getActivity();
            activity.getMenuInflater().inflate(R.menu.menu_new_with_icon, menu);
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_new:
                // Opens the editor for a new bulletin; a RESULT_OK reply with this request code
                // reloads the first page in onActivityResult.
                Intent intent = PostEditorActivity.buildIntent(getActivity(), PostCategory.BULLETIN, 0L, 0L);
                startActivityForResult(intent, REQUEST_CODE_CREATE_BULLETIN);
                return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public void onDestroyView() {
        // Releases the voice player and stops cache change callbacks, so no loader restart reaches
        // a fragment whose views are gone.
        if (mPlayVoice != null) {
            mPlayVoice.quit();
            mPlayVoice = null;
        }

        if (mNotifier != null) {
            mNotifier.unregister();
            mNotifier = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CREATE_BULLETIN:
                    loadFirstPageAndScrollToTop();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initPostHandler() {
        mPlayVoice = TaltevoApp.getPlayVoice();
        // Each invalidate call does nothing while the activity is finishing, so late adapter
        // callbacks do not touch a closing screen.
        mPostHandler = new PostHandler(getActivity()) {

            @Override
            public boolean invalidate() {
                // 防崩溃：活动是否存在
                if (getActivity().isFinishing()) {
                    return false;
                }
                return super.invalidate();
            }

            @Override
            public void invalidateOptionsMenu() {
                // 防崩溃：活动是否存在
                if (getActivity().isFinishing()) {
                    return;
                }
                super.invalidateOptionsMenu();
            }

            // Hands the shared player from TaltevoApp.getPlayVoice() to the adapter's items, so
            // every voice post plays through one instance.
            @Override
            public PlayVoice getPlayVoice() {
                return mPlayVoice;
            }

        };
    }

    private void initViews() {

        // Uses the title passed in through the route arguments when it is set, else the default
        // bulletin title.
        String title = Utils.isNullString(mActionBarTitle) ? getActivity().getString(R.string.bulletin_manage) : mActionBarTitle;
        setTitle(title);

        initPostHandler();

        // The filter view is the list header and the loading footer the list footer; onScroll
        // relies on this count of one header and one footer.
        mFilterView = new FilterView(getActivity(), mOnFilterChangedListener);
        mFilterView.setAvatarVisible(false);
        mLoadingFooter = new LoadingFooter(getActivity());
        mListView = (ListView) findViewById(R.id.listview);
        mListView.addHeaderView(mFilterView.getView());
        mListView.addFooterView(mLoadingFooter.getView());
        mAdapter = new PostAdapter(getActivity(), mPostHandler, mListView);
        mAdapter.noTargetDisplay(true);
        mListView.setAdapter(mAdapter);
        mListView.setHeaderDividersEnabled(false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mLayoutAuthorityLimit = findViewById(R.id.layout_authority_limit);
        //加载状态视图
        mUiSceneView = new UiSceneView(getActivity(), mListView);
        mUiSceneView.setOnRetryListener(this);
        mRoot.addView(mUiSceneView.getView());

        initListener();
    }

    private void initListener() {
        mListView.setOnItemClickListener(mOnMildItemClickListener);
        mListView.setOnScrollListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {

        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The footer is a list item too, so its clicks are dropped here. Other rows carry
            // their PostDTO as the view tag.
            if (view.getId() == R.id.layout_footer) {
                return;
            }
            PostDTO post = (PostDTO) view.getTag();
            if (post == null) {
                return;
            }
            mPostHandler.handleItemClick(view, post);
        }
    };

    private void initData() {
        // Fills the filter from the last cached community list before the network answers. A null
        // cache still yields the lone "All" item, and the state view shows loading until data
        // arrives.
        final List<FilterView.FilterItem> cache = BulletinFilterCache.get(getActivity(), generateCommunityFiltersApiKey(), CommunityDTO.class);
        updateFilter(cache);
        if (cache == null) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        } else if (cache.size() != 0) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        } else {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        }
        // Registers for post cache changes; onContentDirty then restarts the loader so new rows
        // show without a manual refresh.
        mNotifier = new ChangeNotifier(getActivity(), CacheProvider.CacheUri.CONTENT_POST, this).register();
        LoaderManager lm = getLoaderManager();
        lm.initLoader(LOADER_ID_ALL, null, this);
    }

    /**
     * Must build the same command as loadData so its api key matches the rows cached for the
     * current community and anchor.
     */
    private String generateOrgTopicApiKey(){
        QueryOrganizationTopicCommand cmd = new QueryOrganizationTopicCommand();
        // The content category and forum id are fixed. Only the community and the anchor change
        // between calls.
        cmd.setContentCategory(1003L);
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        cmd.setCommunityId(mCommunityId);
        cmd.setPageAnchor(mPageAnchor);
        cmd.setForumId(ForumHelper.getDefaultForumId());
        QueryOrgTopicByCategoryRequest request = new QueryOrgTopicByCategoryRequest(getActivity(), cmd);
        return request.getApiKey();
    }

    private String generateCommunityFiltersApiKey(){
        ListCommunitiesBySceneCommand cmd = new ListCommunitiesBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        ListCommunitiesBySceneRequest request = new ListCommunitiesBySceneRequest(getActivity(), cmd);
        return request.getApiKey();
    }

    /**
     * The response does not go to the adapter directly; onRestComplete only updates paging state,
     * and rows arrive through the cursor loader.
     */
    private void loadData() {
        QueryOrganizationTopicCommand cmd = new QueryOrganizationTopicCommand();
        cmd.setContentCategory(1003L);
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        cmd.setCommunityId(mCommunityId);
        cmd.setPageAnchor(mPageAnchor);
        cmd.setForumId(ForumHelper.getDefaultForumId());
        QueryOrgTopicByCategoryRequest request = new QueryOrgTopicByCategoryRequest(getActivity(), cmd);
        request.setRestCallback(this);
        request.setId(REST_ID_LIST_POSTS);
        executeRequest(request.call());
    }

    private void loadCommunityFilters() {
        ListCommunitiesBySceneCommand cmd = new ListCommunitiesBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        ListCommunitiesBySceneRequest request = new ListCommunitiesBySceneRequest(getActivity(), cmd);
        request.setId(REST_ID_GET_FILTERS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void listUserRelatedPrivilege() {
        ListUserRelatedPrivilegeByModuleIdCommand cmd = new ListUserRelatedPrivilegeByModuleIdCommand();
        // Module id is a fixed value. onRestComplete looks for one privilege id in the returned
        // list.
        cmd.setModuleId(10100L);
        cmd.setOrganizationId(SceneHelper.getContextIdByGroupId(SceneHelper.getDefaultGroupId()));
        ListUserRelatedPrivilegeByModuleIdRequest request = new ListUserRelatedPrivilegeByModuleIdRequest(getActivity(), cmd);
        request.setId(REST_ID_LIST_USER_RELATED_PRIVILEGE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Rebuilds the filter and reloads posts from page one. Example: 0 communities give just "All";
     * 1 community gives only that community, with no "All"; 3 communities give "All" plus the 3,
     * so 4 items. The selected item after reset sets mCommunityId.
     */
    private void updateFilter(List<FilterView.FilterItem> listCommunities) {
        List<FilterView.FilterItem> itemDTOs = new ArrayList<>();
        if (listCommunities == null) {

        } else {
            itemDTOs.addAll(listCommunities);
        }

        if (itemDTOs.size() == 0) { // 默认显示
            itemDTOs.add(0, mFilterAll);
        } else if (itemDTOs.size() <= 1) {
        } else {
            itemDTOs.add(0, mFilterAll);
        }
        mFilterView.reset(itemDTOs);
        if(mFilterView.getCurrentItem() == null) {
            mCommunityId = null;
        }else{
            if (mFilterView.getCurrentItem().data != null)
                mCommunityId = ((CommunityDTO) mFilterView.getCurrentItem().data).getId();
            else
                mCommunityId = null;
        }
        // A new filter list can change the community, so paging restarts from the first page.
        mPageAnchor = null;
        mHasNext = true;
        loadData();
    }

    /**
     * Used by pull-to-refresh, filter changes and a new bulletin. Resets the footer from TheEnd or
     * Error to Idle, so scrolling can page again after this load.
     */
    public void loadFirstPageAndScrollToTop() {
        ListViewUtils.smoothScrollListViewToTop(mListView);
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        mPageAnchor = null;
        mHasNext = true;
        loadData();
    }

    private FilterView.OnFilterChanged mOnFilterChangedListener = new FilterView.OnFilterChanged() {
        @Override
        public void onFilterChanged(FilterView.FilterItem item) {
            // Reads the community from the item's data. The "All" item and items with null data
            // clear the filter.
            if(item == null){
                mCommunityId = null;
            } else {
                if (item.data != null) {
                    CommunityDTO data = (CommunityDTO)item.data;
                    mCommunityId = data.getId();
                } else {
                    mCommunityId= null;
                }
            }
            loadFirstPageAndScrollToTop();
        }
    };

    @Override
    public void onUiSceneRetry() {
        loadCommunityFilters();
    }

    @Override
    public void onRefresh() {
        loadFirstPageAndScrollToTop();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;

            case SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        if (!isUserOperation) {
            return;
        }

        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }

        if (mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }

        // Example: first 5, visible 8, total 14 gives 13 < 14, so it returns. At first 6 it gives
        // 14, which is not less than 14, so paging goes on.
        if (i + i1 < i2) {
            return;
        }

        if (i2 == 0) {
            return;
        }

        // header and footer show
        if (i2 == mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()) {
            return;
        }

        if (mAdapter.getCount() <= 0) {
            return;
        }

        loadData();
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Only post cache changes matter, and the loader may not be restarted once the fragment is
        // detached.
        if (uri != CacheProvider.CacheUri.CONTENT_POST) {
            return;
        }

        if(!isAdded()){
            return;
        }

        LoaderManager lm = getLoaderManager();
        // Id 1 is the same as LOADER_ID_ALL, so this reruns the loader begun in initData.
        // onCreateLoader then builds a fresh api key.
        lm.restartLoader(1, null, BulletinManageFragment.this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The api key is taken from mCommunityId and mPageAnchor at the moment the loader is
        // created. Rows are newest first.
        StringBuilder selection = new StringBuilder();
        // 根据api_key进行过滤
        selection.append("api_key = '").append(generateOrgTopicApiKey()).append("'");
        return new CursorLoader(getActivity(), CacheProvider.CacheUri.CONTENT_POST, PostCache.PROJECTION, selection.toString(), null, "create_time DESC ");
    }

    /**
     * The class implements the raw LoaderCallbacks type, so this untyped callback passes on to the
     * typed overload below.
     */
    @Override
    public void onLoadFinished(Loader loader, Object o) {
        onLoadFinished(loader, (Cursor) o);
    }

    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The adapter is created in initViews; a loader result that arrives before that is
        // dropped.
        if (mAdapter == null) {
            return;
        }
        mAdapter.changeCursor(data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        if (mAdapter == null) {
            return;
        }
        mAdapter.changeCursor(null);

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_ID_GET_FILTERS:
                // A null response or null list hides the filter header and leaves posts as already
                // loaded. Null entries are skipped, and a null community id becomes 0 in the item
                // id while the DTO stays as data.
                CommunityListCommunitiesBySceneRestResponse listCommunitiesRestResponse = (CommunityListCommunitiesBySceneRestResponse) response;
                ListCommunitiesBySceneResponse listCommunitiesResponse = listCommunitiesRestResponse.getResponse();
                if (listCommunitiesResponse == null) {
                    mFilterView.hide();
                    break;
                }
                List<CommunityDTO> communityDTOs = listCommunitiesResponse.getDtos();
                if (communityDTOs == null) {
                    mFilterView.hide();
                    break;
                }
                List<FilterView.FilterItem> filterItems = new ArrayList<FilterView.FilterItem>();
                for (CommunityDTO communityDTO : communityDTOs) {
                    if (communityDTO == null) {
                        continue;
                    }
                    String name = communityDTO.getName();
                    long id = communityDTO.getId() == null ? 0 : communityDTO.getId();
                    FilterView.FilterItem filterItem = new FilterView.FilterItem(name, id, communityDTO);
                    filterItems.add(filterItem);
                }
                updateFilter(filterItems);
                // Saves the items under this request's api key, built from the same command as
                // generateCommunityFiltersApiKey, so initData can read them on the next open.
                BulletinFilterCache.updateAll(getActivity(), request.getApiKey(), filterItems);
                break;

            case REST_ID_LIST_POSTS:
                mSwipeRefreshLayout.setRefreshing(false);
                updateUiSceneView(UiSceneView.UiScene.LOADING_SUCCESS);
                // The request object holds the paging result. The next scroll sends the new
                // anchor, and TheEnd on the footer stops onScroll from asking again.
                mHasNext = ((QueryOrgTopicByCategoryRequest) request).isHasNext();
                mPageAnchor = ((QueryOrgTopicByCategoryRequest) request).getNextAnchor();
                boolean isEmpty = ((QueryOrgTopicByCategoryRequest) request).isEmpty();
                // An empty page clears the list, since no cache change may come to refresh the
                // loader.
                if (isEmpty) {
                    mAdapter.changeCursor(null);
                }

                if (mHasNext) {
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                } else {
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                }
                break;

            case REST_ID_LIST_USER_RELATED_PRIVILEGE:
                LongListRestResponse listRestResponse = (LongListRestResponse) response;
                // A missing response or list leaves the create button hidden.
                if (listRestResponse == null)
                    return true;

                if (listRestResponse.getResponse() == null)
                    return true;
                List<Long> ulist = listRestResponse.getResponse();
                for (Long uid : ulist) {
                    if (uid == null) {
                        continue;
                    }

                    // The Long is unboxed and compared with a fixed privilege id. On a match the
                    // menu is rebuilt so onPrepareOptionsMenu adds the create item, but only while
                    // the fragment is attached and running.
                    if(uid == 10155) {
                        mBulletinCreateEnable = true;
                        if (isAdded() && !isFinishing()) {
                            getActivity().invalidateOptionsMenu();
                        }
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Errors from the privilege request fall to default and return false, so other code may
        // handle them.
        boolean isHandle = true;
        switch (request.getId()) {
            case REST_ID_GET_FILTERS:
                // A failed filter load shows the failed state with its retry.
                updateUiSceneView(UiSceneView.UiScene.LOADING_FAILED);
                break;

            case REST_ID_LIST_POSTS:
                mSwipeRefreshLayout.setRefreshing(false);
                mLoadingFooter.setState(LoadingFooter.State.Error);
                // This fixed error code shows the no-access overlay in place of the list.
                if (errorCode == 100001) {
                    authorityLimit();
                }
                break;

            default:
                isHandle = false;
                break;
        }
        return isHandle;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // The privilege request runs in the background and must not move the footer, the refresh
        // spinner or the state view.
        if (request.getId() == REST_ID_LIST_USER_RELATED_PRIVILEGE){
            return;
        }

        switch (state) {
            case RUNNING:
                // Loading on the footer also blocks onScroll from starting a second page load.
                mLoadingFooter.setState(LoadingFooter.State.Loading);
                break;
            case FAILED:
                updateUiSceneView(UiSceneView.UiScene.LOADING_FAILED);
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case DONE:
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                mSwipeRefreshLayout.setRefreshing(false);
                break;
        }
    }

    /**
     * Shows the overlay and hides the state view. Setting even a null click listener makes the
     * overlay clickable, so taps do not reach the list below.
     */
    private void authorityLimit() {
        mLayoutAuthorityLimit.setVisibility(View.VISIBLE);
        mLayoutAuthorityLimit.setOnClickListener(null);
        mUiSceneView.hide();
    }

    /**
     * ui状态
     *
     * @param uiScene
     */
    private void updateUiSceneView(UiSceneView.UiScene uiScene) {
        // Once the no-access overlay is up, later results keep the state view hidden instead of
        // covering the overlay.
        if (mLayoutAuthorityLimit.getVisibility() == View.VISIBLE) {
            mUiSceneView.hide();
        } else {
            mUiSceneView.updateUIStatus(uiScene);
        }
    }
}
