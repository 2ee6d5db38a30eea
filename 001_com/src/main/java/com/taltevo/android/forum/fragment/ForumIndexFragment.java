/*
 * Shows the launch-pad items of a forum layout as tabs over a view pager, first from the local
 * cache and then from the server. loadData reads the cached layout groups, keeps the group whose
 * widget is "Tab" and fills the item list from cache; updateFromRemote then asks for the layout by
 * version code. When LaunchPadLayoutCache.update returns true, onRestComplete parses the layout
 * JSON's "groups" to find the Tab group again, and in every other case it goes straight to
 * getTabItems. Item responses rebuild the adapter and tab strip through updateUi and set the
 * UiSceneView status. In index mode the toolbar carries search and session actions, and the
 * session icon is refreshed through a main-looper handler that conversation-message cache changes
 * trigger after a 200 ms delay.
 */
package com.taltevo.android.forum.fragment;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.everhomes.compat.launchpad.LaunchPadLayoutGroupDTO;
import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.LaunchPadItemsCache;
import com.taltevo.android.cache.LaunchPadLayoutCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.forum.ShowInformationFilter;
import com.taltevo.android.forum.adapter.ForumIndexAdapter;
import com.taltevo.android.message.session.SessionFragment;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutUtils;
import com.taltevo.android.rest.launchpad.GetLastLaunchPadLayoutByVersionCodeRequest;
import com.taltevo.android.rest.launchpad.GetLaunchPadItemsRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.zltablayout.ZLTabLayout;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.ToolBarUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.adapter.MainFragmentPagerAdapter;
import com.taltevo.android.vendor.main.fragment.MainFragment;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.associationindex.AssociationUtils;
import com.taltevo.android.vendor.modual.associationindex.fragment.AssociationIndexFragment;
import com.taltevo.android.vendor.modual.search.SearchActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.GetLastLaunchPadLayoutByVersionCodeRestResponse;
import com.taltevo.rest.launchpad.GetLaunchPadItemsCommandResponse;
import com.taltevo.rest.launchpad.GetLaunchPadItemsRestResponse;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.launchpad.LaunchPadLayoutDTO;
import com.taltevo.rest.ui.launchpad.GetLaunchPadItemsBySceneCommand;
import com.taltevo.rest.ui.launchpad.GetLaunchPadLayoutBySceneCommand;
import com.taltevo.rest.widget.TabInstanceConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class ForumIndexFragment extends BaseFragment implements UiSceneView.OnUiSceneRetryListener, RestCallback, TaltevoApp.OnContextChangedListener, MainFragment.OnCurrentPageListener{
    /**
     * Request ids set on each outgoing request, so that onRestComplete can tell the layout
     * response from the items response.
     */
    private final static int REST_GET_LAUNCHPAD_LAYOUT = 1;
    private final static int REST_GET_LAUNCHPAD_ITEMS = 2;

    /**
     * Handler message codes; handleMessage acts on MSG_NEW_HINT, and DELAY_MSG is the delay in
     * milliseconds used when posting them.
     */
    private final static int MSG_REFRESH_ADDRESS_HINT = 0;
    private final static int MSG_NEW_HINT = 1;
    private final static int DELAY_MSG = 200;

    /**
     * Instance config of the chosen Tab group; while it is null, getTabItems sends only the scene
     * token and loadItemCache reads nothing from cache.
     */
    private TabInstanceConfig mTabInstanceConfig;
    private LaunchPadLayoutGroupDTO mLayoutGroup;

    private String mDisplayName="";
    private FrameLayout mTopLayout;
    /**
     * Defaults used when the arguments carry no "layoutName" or "itemLocation"; they name the
     * cached layout and the item location queried.
     */
    private String mLayoutName = "ForumLayout";
    private String mItemLocation = "/forum";
    /**
     * Null means updateFromRemote sends the layout version stored in LaunchPadLayoutCache instead
     * of a fixed one.
     */
    private Long mVersionCode = null;
    /**
     * Backs the adapter; onRestComplete may replace this reference with the server's list instead
     * of filling it.
     */
    private List<LaunchPadItemDTO> mLaunchPadItems = new ArrayList<>();
    private LaunchPadLayoutDTO mLaunchPadLayoutDTO;
    private ViewPager mViewPager;
    private ZLTabLayout mZLTabLayout;
    private UiSceneView mUiSceneView;
    private ForumIndexAdapter mAdapter;
    private Toolbar mToolbar;
    /**
     * Set by onCurrentPageClick so that an items response replaces tabs that are already shown;
     * onContextChanged resets it.
     */
    private boolean mNeedToRefresh = false;

    /**
     * Zero selects the plain session icon in updateMenu; any other value selects the icon with the
     * new-message mark.
     */
    int mUnReadMsgCount = 0;
    /**
     * True in index mode, which adds status bar padding, the colored toolbar and its menu; it
     * stays false when the fragment has no arguments.
     */
    private boolean mIndex = false;

    public ForumIndexFragment() {
    }

    /**
     * Stores only "isIndex", so layout name, item location and version code keep their defaults.
     */
    public static ForumIndexFragment newInstance(boolean isIndex) {
        ForumIndexFragment fragment = new ForumIndexFragment();
        Bundle args = new Bundle();
        args.putBoolean("isIndex", isIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // parseArgument has to run before the padding check because mIndex comes from the
        // arguments.
        View view = inflater.inflate(R.layout.fragment_forum_index, container, false);
        parseArgument();
        // Below KitKat the view is returned without the status bar padding.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            return view;
        }

        if(mIndex){
            // Index mode shifts the content down by the status bar height.
            view.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()),0 , 0);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Views are looked up before listeners are attached and before loadData, since both use
        // mToolbar and mUiSceneView.
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Unregistering the notifier and dropping pending handler messages stops a delayed
        // MSG_NEW_HINT from running updateMenu after the views are gone.
        if(mChangeNotifier != null){
            mChangeNotifier.unregister();
        }
        if(mMainHandler != null){
            mMainHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    /**
     * Null or empty arguments keep every default, mIndex included; non-empty arguments without
     * "isIndex" make mIndex true, because the default passed to getBoolean is true.
     */
    private void parseArgument() {
        Bundle args = getArguments();
        if(args == null) {
            return;
        }

        if(args.isEmpty()) {
            return;
        }

        mLayoutName = args.getString("layoutName", mLayoutName);
        mItemLocation = args.getString("itemLocation", mItemLocation);
        // getLong yields 0 when the key is absent, so "versionCode" is read only when present.
        // Otherwise mVersionCode stays null and updateFromRemote sends the cached version. For
        // example, newInstance(true) stores only "isIndex", which leaves versionCode null and
        // displayName null.
        if(args.containsKey("versionCode")) {
            mVersionCode = args.getLong("versionCode");
        }
        mDisplayName = args.getString("displayName");
        mIndex = args.getBoolean("isIndex", true);
    }

    /**
     * Index mode colors the toolbar and inflates the search and session menu; otherwise the
     * support action bar is hidden and the toolbar gets a back icon that finishes the activity.
     */
    private void initViews(){
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if(mIndex){
            mToolbar.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.sdk_color_002));
            mToolbar.inflateMenu(R.menu.menu_main_information);
            updateMenu();
        }else {
            getSupportActionBar().hide();
            mToolbar.setNavigationIcon(ToolBarUtils.getNavigationBackDrawable(getActivity()));
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
        }
        mToolbar.setTitle("");
        mTopLayout = (FrameLayout)findViewById(R.id.top_layout);
        mZLTabLayout = (ZLTabLayout) findViewById(R.id.custom_tab_layout);
        // The tab strip width is 130 dp converted to pixels for the current density.
        mZLTabLayout.setTabLayoutWidth(DensityUtils.dip2px(getContext(), 130));

        mViewPager = (ViewPager) findViewById(R.id.pager);
        // UiSceneView wraps the pager and is attached to the top layout, so it can switch among
        // empty, loading-failed and success states around it.
        mUiSceneView = new UiSceneView(getActivity(), mViewPager);
        mUiSceneView.attachTo(mTopLayout);
    }


    /**
     * Returns early outside index mode because the menu is inflated only in index mode, so the
     * findItem lookups below would have no items.
     */
    final void updateMenu() {
        if(!mIndex){
            return;
        }

        mToolbar.getMenu().findItem(R.id.menu_action_search).setIcon(R.drawable.ic_search_grey);

        // 会话列表
        if (mUnReadMsgCount == 0) {
            mToolbar.getMenu().findItem(R.id.menu_alert).setIcon(R.drawable.ic_option_session_grey);
        } else {
            mToolbar.getMenu().findItem(R.id.menu_alert).setIcon(R.drawable.ic_option_session_grey_with_new);
        }
    }

    /**
     * The retry listener, the conversation-message notifier and a main-page reselect hook are
     * wired here; the menu icon is first refreshed 200 ms after this runs.
     */
    private void initListeners(){
        mToolbar.setOnMenuItemClickListener(mOnMenuItemClickListener);
        TaltevoApp.bindContext(this);

        mUiSceneView.setOnRetryListener(this);
        mChangeNotifier = new ChangeNotifier(getActivity(), new Uri[]{CacheProvider.CacheUri.CONVERSATION_MESSAGE}, mContentListener);

        // Removing before sending keeps at most one pending message of each kind.
        if(mMainHandler != null) {
            mMainHandler.removeMessages(MSG_NEW_HINT);
            mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);

            mMainHandler.removeMessages(MSG_REFRESH_ADDRESS_HINT);
            mMainHandler.sendEmptyMessageDelayed(MSG_REFRESH_ADDRESS_HINT, DELAY_MSG);
        }

        if(mChangeNotifier != null) {
            mChangeNotifier.register();
        }

        // Only inside MainActivity does this register for clicks on the main page at
        // AssociationIndexFragment's section position; those clicks arrive in onCurrentPageClick.
        if (getActivity() instanceof MainActivity) {
            MainFragment mainFragment = ((MainActivity) getActivity()).getMainFragment();
            if (mainFragment != null) {
                mainFragment.registOnCurrentPageListener(MainFragmentPagerAdapter.getSectionPosition(AssociationIndexFragment.class.getName()), this);
            }
        }
    }

    /**
     * The cache is loaded first so that tabs can show while the server request is running.
     */
    private void loadData(){
        loadLayoutCache();
        updateFromRemote();
    }

    private void loadLayoutCache(){
        LaunchPadLayoutCache.getLaunchPadLayoutDisplayName(getActivity(), SceneHelper.getToken(), mLayoutName);
        List<LaunchPadLayoutGroupDTO> groupDTOs = LaunchPadLayoutCache.getLayoutGroupByName(getActivity(), SceneHelper.getToken(), mLayoutName);
        // Each Tab group sets the config and reloads items from cache, so if there are several Tab
        // groups the last one decides what is shown.
        for (LaunchPadLayoutGroupDTO group : groupDTOs) {
            if(group == null) {
                continue;
            }

            if(!group.getWidget().equals("Tab")){
                continue;
            }
            mLayoutGroup = group;
            mTabInstanceConfig = LaunchPadLayoutUtils.getInstanceConfig(group, TabInstanceConfig.class);
            loadItemCache();
        }
    }

    /**
     * 加载本地缓存
     */
    private void loadItemCache(){
        // Without a Tab config the list keeps its earlier contents, and the status below is based
        // on those.
        if(mTabInstanceConfig != null) {
            mLaunchPadItems.clear();
            mLaunchPadItems.addAll(LaunchPadItemsCache.get(getActivity(), SceneHelper.getToken(), mItemLocation, LaunchPadLayoutUtils.getInstanceConfigString(mLayoutGroup)));
        }

        // An empty list shows EMPTY; otherwise the tabs are built before the status is set to
        // LOADING_SUCCESS.
        if(mLaunchPadItems == null){
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        }else if(mLaunchPadItems.size() == 0){
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        }else {
            updateUi();
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        }
    }
    /**
     * Builds a new adapter from mLaunchPadItems on every call and keeps all pages alive by setting
     * the offscreen limit to the page count.
     */
    private synchronized void updateUi(){
        mAdapter = new ForumIndexAdapter(getChildFragmentManager(), mLaunchPadItems);
        mViewPager.removeAllViewsInLayout();
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());
        mZLTabLayout.setupWithViewPager(mViewPager);
        mZLTabLayout.showDivider(false);
        mZLTabLayout.setTabItems(AssociationUtils.wrap(mLaunchPadItems));
        mZLTabLayout.setOnTabListener(mOnTabSelectedListener);
        mZLTabLayout.setStyle(ZLTabLayout.STYLE_TOOLBAR);
        // The arrow goes on the forum tab and is highlighted only when that tab is current; for
        // example, with the forum at position 1 and page 0 showing, showArrow(1, false) is called.
        boolean isForum = (mViewPager.getCurrentItem() == mAdapter.getForumPosition());
        mZLTabLayout.showArrow(mAdapter.getForumPosition(), isForum);
    }

    @Override
    public void onUiSceneRetry() {
        updateFromRemote();
    }

    /**
     * Also called from the retry button and from page reselection; the response comes back in
     * onRestComplete under REST_GET_LAUNCHPAD_LAYOUT.
     */
    private void updateFromRemote(){
        GetLaunchPadLayoutBySceneCommand command = new GetLaunchPadLayoutBySceneCommand();
        if(mVersionCode == null){
            command.setVersionCode(LaunchPadLayoutCache.getLaunchPadLayoutVersion(getActivity(), SceneHelper.getToken(), mLayoutName));
        }else{
            command.setVersionCode(mVersionCode);
        }
        command.setName(mLayoutName);
        command.setSceneToken(SceneHelper.getToken());
        GetLastLaunchPadLayoutByVersionCodeRequest request = new GetLastLaunchPadLayoutByVersionCodeRequest(getActivity(), command);
        request.setRestCallback(this);
        request.setId(REST_GET_LAUNCHPAD_LAYOUT);
        executeRequest(request.call());
    }
    /**
     * Item group and location are sent only once a Tab config is known; the request also carries
     * the group's config string.
     */
    private void getTabItems() {
        GetLaunchPadItemsBySceneCommand launchPadItemsCommand = new GetLaunchPadItemsBySceneCommand();

        if(mTabInstanceConfig != null) {
            launchPadItemsCommand.setItemGroup(mTabInstanceConfig.getItemGroup());

            launchPadItemsCommand.setItemLocation(mItemLocation);
        }

        launchPadItemsCommand.setSceneToken(SceneHelper.getToken());

        GetLaunchPadItemsRequest request = new GetLaunchPadItemsRequest(getActivity(), launchPadItemsCommand, LaunchPadLayoutUtils.getInstanceConfigString(mLayoutGroup));
        request.setId(REST_GET_LAUNCHPAD_ITEMS);
        request.setRestCallback(ForumIndexFragment.this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch(request.getId()){
            case REST_GET_LAUNCHPAD_LAYOUT:
                GetLastLaunchPadLayoutByVersionCodeRestResponse command = (GetLastLaunchPadLayoutByVersionCodeRestResponse) response;
                mLaunchPadLayoutDTO = command.getResponse();
                // The boolean returned by the cache update chooses the path: true re-parses the
                // new layout, false requests items with the Tab config already held.
                boolean update = LaunchPadLayoutCache.update(getActivity(), SceneHelper.getToken(), mLaunchPadLayoutDTO);

                if(update) {
                    // A null layout or an empty layout JSON leaves nothing to show, so the status
                    // becomes EMPTY and no items are requested.
                    if(mLaunchPadLayoutDTO == null) {
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                        return true;
                    }

                    if(Utils.isNullString(mLaunchPadLayoutDTO.getLayoutJson())) {
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                        return true;
                    }
                    try {
                        // The layout JSON is read as an object whose "groups" array is turned into
                        // group DTOs; the first Tab group found triggers the items request and
                        // ends the method.
                        JsonObject jsonObject = GsonHelper.fromJson(mLaunchPadLayoutDTO.getLayoutJson(), JsonObject.class);
                        Gson gson = GsonHelper.newGson();
                        List<LaunchPadLayoutGroupDTO> groupDTOs = gson.fromJson(jsonObject.get("groups").toString(), new TypeToken<List<LaunchPadLayoutGroupDTO>>() {
                        }.getType());

                        for (LaunchPadLayoutGroupDTO group : groupDTOs) {
                            if(group == null) {
                                continue;
                            }

                            if(!group.getWidget().equals("Tab")){
                                continue;
                            }
                            mLayoutGroup = group;
                            mTabInstanceConfig = LaunchPadLayoutUtils.getInstanceConfig(group, TabInstanceConfig.class);
                            getTabItems();
                            return true;
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                        return true;
                    }
                    // Reached when the layout has no Tab group.
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                    return true;

                }else{
                    getTabItems();
                }
                break;
            case REST_GET_LAUNCHPAD_ITEMS:
                // Items already shown and no refresh requested: keep the current state
                if(!(mNeedToRefresh || mLaunchPadItems == null || mLaunchPadItems.size() == 0)){
                    break;
                }

                // The list is cleared and updateUi runs before the response is applied, so old
                // tabs disappear even if the server returns no items.
                if(mLaunchPadItems == null){
                    mLaunchPadItems = new ArrayList<>();
                }else{
                    mLaunchPadItems.clear();
                }
                updateUi();
                GetLaunchPadItemsCommandResponse getLaunchPadItemsCommandResponse = ((GetLaunchPadItemsRestResponse)response).getResponse();
                if(getLaunchPadItemsCommandResponse != null && !CollectionUtils.isEmpty(getLaunchPadItemsCommandResponse.getLaunchPadItems())){
                    // The list reference is replaced by the server's list, and the adapter is
                    // rebuilt from it.
                    mLaunchPadItems = getLaunchPadItemsCommandResponse.getLaunchPadItems();
                    updateUi();
                }

                // The status follows the final list: EMPTY when there is nothing, LOADING_SUCCESS
                // otherwise.
                if(mLaunchPadItems == null){
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                }else if(mLaunchPadItems.size() == 0){
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                }else {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                }
                return true;
        }
        // Any other request id is treated as handled with no UI change.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Any error on either request shows LOADING_FAILED, which offers the retry that calls
        // updateFromRemote.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch(state){
            // An FAILED state shows LOADING_FAILED, as onRestError does.
            case FAILED:
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                break;
        }
    }

    @Override
    public void onCurrentPageClick() {
        // Setting the flag first lets the items response pass the guard in onRestComplete and
        // replace the current tabs.
        mNeedToRefresh = true;
        updateFromRemote();
    }


    @Override
    public void onContextChanged() {
        // Ignored when the fragment is not attached or not in index mode.
        if(!isAdded()) {
            return;
        }

        if(!mIndex) {
            return;
        }
        // The reload is run on the UI thread because it rebuilds views.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainHandler.sendEmptyMessage(MSG_REFRESH_ADDRESS_HINT);
                // Clearing the flag and the list shows empty tabs right away, and the empty list
                // still lets the next items response through the guard.
                mNeedToRefresh = false;
                mLaunchPadItems.clear();
                updateUi();
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                loadData();
            }
        });
    }

    /**
     * Keeps the pager and the forum arrow in step with the selected tab.
     */
    private ZLTabLayout.OnTabListener mOnTabSelectedListener = new ZLTabLayout.OnTabListener(){
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            mViewPager.setCurrentItem(tab.getPosition());
            boolean isForum = (mViewPager.getCurrentItem() == mAdapter.getForumPosition());
            mZLTabLayout.showArrow(mAdapter.getForumPosition(), isForum);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // Reselecting the forum tab posts ShowInformationFilter on the default EventBus;
            // reselecting any other tab does nothing.
            boolean isForum = (mViewPager.getCurrentItem() == mAdapter.getForumPosition());
            if(!isForum) {
                return;
            }

            EventBus.getDefault().post(new ShowInformationFilter());
        }
    };

    private ChangeNotifier mChangeNotifier;
    /**
     * Reacts only to the conversation-message URI and reschedules MSG_NEW_HINT, so a burst of
     * changes within 200 ms leads to a single updateMenu.
     */
    private ChangeNotifier.ContentListener mContentListener = new ChangeNotifier.ContentListener() {
        @Override
        public void onContentDirty(Uri uri) {
            if (!CacheProvider.CacheUri.CONVERSATION_MESSAGE.equals(uri)) {
                return;
            }
            mMainHandler.removeMessages(MSG_NEW_HINT);
            mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
        }
    };

    /**
     * Bound to the main looper, so updateMenu always runs on the UI thread whichever thread posts
     * the message.
     */
    Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NEW_HINT:
                    updateMenu();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Menu actions run only after AccessController.verify passes for Access.AUTH; the click is
     * reported as handled either way.
     */
    private Toolbar.OnMenuItemClickListener mOnMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (!AccessController.verify(getActivity(), Access.AUTH)) {
                return true;
            }
            switch (item.getItemId()) {
                case R.id.menu_alert:
                    FragmentLaunch.launch(getActivity(), SessionFragment.class);
                    break;
                case R.id.menu_action_search:
                    SearchActivity.actionActivity(getContext());
                    break;
            }
            return true;
        }

    };
}
