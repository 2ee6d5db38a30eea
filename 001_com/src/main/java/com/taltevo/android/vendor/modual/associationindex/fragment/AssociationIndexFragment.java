package com.taltevo.android.vendor.modual.associationindex.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.LinearLayout;

import com.android.everhomes.compat.launchpad.LaunchPadLayoutGroupDTO;
import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.LaunchPadItemsCache;
import com.taltevo.android.cache.LaunchPadLayoutCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.session.SessionFragment;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutUtils;
import com.taltevo.android.rest.launchpad.GetLastLaunchPadLayoutByVersionCodeRequest;
import com.taltevo.android.rest.launchpad.GetLaunchPadItemsRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.zltablayout.ZLTabLayout;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.ToolBarUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.adapter.MainFragmentPagerAdapter;
import com.taltevo.android.vendor.main.fragment.MainFragment;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.associationindex.AssociationUtils;
import com.taltevo.android.vendor.modual.associationindex.adapter.AssociationIndexAdapter;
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
import com.taltevo.rest.widget.AssociactionCategoryStyle;
import com.taltevo.rest.widget.TabInstanceConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class AssociationIndexFragment extends BaseFragment implements UiSceneView.OnUiSceneRetryListener, RestCallback, TaltevoApp.OnContextChangedListener, MainFragment.OnCurrentPageListener {

    private static final int REST_GET_LAUNCHPAD_LAYOUT = 1;
    private static final int REST_GET_LAUNCHPAD_ITEMS = 2;

    private String mLayoutName = "AssociationLayout";

    private String mItemLocation = "/association";

    private Long mVersionCode = null;

    private String mDisplayName = "";

    private Toolbar mToolbar;
    private FrameLayout mTopLayout;
    private LinearLayout mContentLayout;
    private ZLTabLayout mZLTabLayout;
    private ViewPager mViewPager;

    private LaunchPadLayoutDTO mLaunchPadLayoutDTO;
    private LaunchPadLayoutGroupDTO mLayoutGroup;
    private TabInstanceConfig mTabInstanceConfig;
    private List<LaunchPadItemDTO> mLaunchPadItems = new ArrayList<>();
    private AssociationIndexAdapter mAdapter;
    private UiSceneView mUiSceneView;
    private Byte mTabStyle = null;
    private boolean mNeedToRefresh = false;

    private static final int MSG_REFRESH_ADDRESS_HINT = 0;
    private static final int MSG_NEW_HINT = 1;
    private static final int DELAY_MSG = 200;

    private ChangeNotifier mChangeNotifier;
    int mUnReadMsgCount = 0;
    private boolean mIndex = false;

    public static AssociationIndexFragment newInstance(boolean index){
        AssociationIndexFragment associationIndexFragment = new AssociationIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isIndex", index);
        associationIndexFragment.setArguments(bundle);
        return associationIndexFragment;
    }

    @Router(value = {"association/main"}, longParams = {"versionCode"}, stringParams = {"layoutName", "itemLocation", "displayName"})
    public static void actionActivity(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, AssociationIndexFragment.class.getName(), bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_association_index,container,false);
        parseArgument();

        // On KitKat and later the index page draws below the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mIndex) {
            view.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
        loadData();
    }

    @Override
    public void onDestroyView() {
        if (mChangeNotifier != null) {
            mChangeNotifier.unregister();
        }
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    private void parseArgument(){
        Bundle bundle = getArguments();
        if(null == bundle || bundle.isEmpty()){
            return;
        }

        mLayoutName = bundle.getString("layoutName", mLayoutName);
        mItemLocation = bundle.getString("itemLocation", mItemLocation);
        if (bundle.containsKey("versionCode")) {
            mVersionCode = bundle.getLong("versionCode");
        }
        mDisplayName = bundle.getString("displayName");

        mIndex = bundle.getBoolean("isIndex", false);
        String json = bundle.getString("param");
        if (!Utils.isNullString(json)) {
            try {
                JSONObject object = new JSONObject(json);
                mIndex = object.getBoolean("isIndex");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initViews(){
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mIndex) {
            mToolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sdk_color_002));
            mToolbar.inflateMenu(R.menu.menu_main);
            mToolbar.getMenu().findItem(R.id.menu_action_qrcode).setVisible(false);
            updateMenu();
        } else {
            getSupportActionBar().hide();
            mToolbar.setNavigationIcon(ToolBarUtils.getNavigationBackDrawable(getActivity()));
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

        updateTitle("");

        mTopLayout = (FrameLayout) findViewById(R.id.top_layout);
        mContentLayout = (LinearLayout) findViewById(R.id.content_layout);
        mUiSceneView = new UiSceneView(getActivity(), mContentLayout);
        mUiSceneView.attachTo(mTopLayout);
        mZLTabLayout = (ZLTabLayout) findViewById(R.id.custom_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.pager);
    }

    private void updateTitle(String layoutName){
        if(!Utils.isNullString(mDisplayName)){
            layoutName = mDisplayName;
        }
        if (Utils.isNullString(layoutName)) {
            mToolbar.setTitle(getString(R.string.combo_association));
        } else {
            mToolbar.setTitle(layoutName);
        }
    }

    final void updateMenu() {
        if (!mIndex) {
            return;
        }

        mToolbar.getMenu().findItem(R.id.menu_action_search).setIcon(R.drawable.ic_search_grey);
        if (mUnReadMsgCount == 0) {
            mToolbar.getMenu().findItem(R.id.menu_alert).setIcon(R.drawable.ic_option_session_grey);
        } else {
            mToolbar.getMenu().findItem(R.id.menu_alert).setIcon(R.drawable.ic_option_session_grey_with_new);
        }
    }

    Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_ADDRESS_HINT:
                    break;
                case MSG_NEW_HINT:
                    mUnReadMsgCount = TaltevoApp.getUserMessageApp().getUnreadCount();
                    updateMenu();

                    break;
            }
        }

    };

    private ZLTabLayout.OnTabListener mOnTabSelectedListener = new ZLTabLayout.OnTabListener(){

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            mViewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {}

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private ChangeNotifier.ContentListener mContentListener = new ChangeNotifier.ContentListener() {
        @Override
        public void onContentDirty(Uri uri) {
            if(CacheProvider.CacheUri.CONVERSATION_MESSAGE.equals(uri)) {
                mMainHandler.removeMessages(MSG_NEW_HINT);
                mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
            }
        }
    };

    private void initListeners() {
        mToolbar.setOnMenuItemClickListener(mOnMenuItemClickListener);
        TaltevoApp.bindContext(this);
        mUiSceneView.setOnRetryListener(this);
        mChangeNotifier = new ChangeNotifier(getActivity(), new Uri[]{ CacheProvider.CacheUri.CONVERSATION_MESSAGE }, mContentListener);

        if (null != mMainHandler) {
            mMainHandler.removeMessages(MSG_NEW_HINT);
            mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);

            mMainHandler.removeMessages(MSG_REFRESH_ADDRESS_HINT);
            mMainHandler.sendEmptyMessageDelayed(MSG_REFRESH_ADDRESS_HINT, DELAY_MSG);
        }
        if (mChangeNotifier != null)
            mChangeNotifier.register();

        if(getActivity() instanceof MainActivity){
            MainFragment mainFragment = ((MainActivity)getActivity()).getMainFragment();
            if(null == mainFragment){
                return;
            }
            mainFragment.registOnCurrentPageListener(MainFragmentPagerAdapter.getSectionPosition(AssociationIndexFragment.class.getName()), this);
        }
    }

    private void loadData(){

        //1.加载菜单缓存
        loadLayoutCache();

        //2.请求菜单更新
        updateFromRemote();
    }

    private void loadLayoutCache(){

        String title = LaunchPadLayoutCache.getLaunchPadLayoutDisplayName(getActivity(), SceneHelper.getToken(), mLayoutName);

        updateTitle(title);


        List<LaunchPadLayoutGroupDTO> groups = LaunchPadLayoutCache.getLayoutGroupByName(getActivity(), SceneHelper.getToken(), mLayoutName);
        for (LaunchPadLayoutGroupDTO group : groups) {
            if(group == null){
                continue;
            }

            // 只获取选项卡配置
            if (!group.getWidget().equals("Tab")) {
                continue;
            }

            mLayoutGroup = group;
            mTabInstanceConfig = LaunchPadLayoutUtils.getInstanceConfig(group,TabInstanceConfig.class);
            getTabStyle(group);
            loadItemCache();
        }

    }

    private void loadItemCache(){
        if (null != mTabInstanceConfig) {
            mLaunchPadItems.clear();
            mLaunchPadItems.addAll(LaunchPadItemsCache.get(getActivity(), SceneHelper.getToken(), mItemLocation, LaunchPadLayoutUtils.getInstanceConfigString(mLayoutGroup)));
        }

        if(mLaunchPadItems == null){
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
            return;
        }

        if(mLaunchPadItems.size()==0){
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        }else{
            updateUi();
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        }

    }

    private synchronized void updateUi(){
        mAdapter = new AssociationIndexAdapter(getChildFragmentManager(),mLaunchPadItems);
        mViewPager.removeAllViewsInLayout();
        mViewPager.setAdapter(mAdapter);
        // 设置此缓存数最大
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());
        mZLTabLayout.setupWithViewPager(mViewPager);
        mZLTabLayout.setTabItems(AssociationUtils.wrap(mLaunchPadItems));
        mZLTabLayout.setOnTabListener(mOnTabSelectedListener);
        int style = 1;
        if (mTabStyle != null) {
            switch (AssociactionCategoryStyle.fromCode(mTabStyle)) {
                case CLEAN:
                    style = 2;
                    break;
                case SEGMENT:
                    style = 3;
                    break;
                case SPAN:
                    style = 4;
                    break;
            }
        }

        mZLTabLayout.setStyle(style);
    }

    @Override
    public void onUiSceneRetry() {
        updateFromRemote();
    }

    private void updateFromRemote(){
        GetLaunchPadLayoutBySceneCommand getLaunchPadLayoutBySceneCommand = new GetLaunchPadLayoutBySceneCommand();
        if(mVersionCode == null) {
            getLaunchPadLayoutBySceneCommand.setVersionCode(LaunchPadLayoutCache.getLaunchPadLayoutVersion(getActivity(), SceneHelper.getToken(), mLayoutName));
        }else{
            getLaunchPadLayoutBySceneCommand.setVersionCode(mVersionCode);
        }
        getLaunchPadLayoutBySceneCommand.setName(mLayoutName);
        getLaunchPadLayoutBySceneCommand.setSceneToken(SceneHelper.getToken());
        GetLastLaunchPadLayoutByVersionCodeRequest request = new GetLastLaunchPadLayoutByVersionCodeRequest(getActivity(), getLaunchPadLayoutBySceneCommand);
        request.setRestCallback(this);
        request.setId(REST_GET_LAUNCHPAD_LAYOUT);
        executeRequest(request.call());
    }

    private void getTabItems() {
        GetLaunchPadItemsBySceneCommand getLaunchPadItemsBySceneCommand = new GetLaunchPadItemsBySceneCommand();
        if (null != mTabInstanceConfig) {
            getLaunchPadItemsBySceneCommand.setItemGroup(mTabInstanceConfig.getItemGroup());
            getLaunchPadItemsBySceneCommand.setItemLocation(mItemLocation);
        }
        getLaunchPadItemsBySceneCommand.setSceneToken(SceneHelper.getToken());
        GetLaunchPadItemsRequest request = new GetLaunchPadItemsRequest(getActivity(), getLaunchPadItemsBySceneCommand, LaunchPadLayoutUtils.getInstanceConfigString(mLayoutGroup));
        request.setId(REST_GET_LAUNCHPAD_ITEMS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_GET_LAUNCHPAD_LAYOUT:
                GetLastLaunchPadLayoutByVersionCodeRestResponse layoutResponse = (GetLastLaunchPadLayoutByVersionCodeRestResponse) response;
                mLaunchPadLayoutDTO = layoutResponse.getResponse();
                boolean isCacheUpdate = LaunchPadLayoutCache.update(getActivity(), SceneHelper.getToken(), mLaunchPadLayoutDTO);
                if(isCacheUpdate){
                    if (mLaunchPadLayoutDTO != null) {
                        if (!Utils.isNullString(mLaunchPadLayoutDTO.getLayoutJson())) {
                            try {
                                JsonObject layoutJson = GsonHelper.fromJson(mLaunchPadLayoutDTO.getLayoutJson(), JsonObject.class);
                                updateTitle(layoutJson.get("displayName").getAsString());
                                Gson gson = GsonHelper.newGson();
                                String groupsStr = layoutJson.get("groups").toString();
                                Type type = new TypeToken<List<LaunchPadLayoutGroupDTO>>() {
                                }.getType();
                                List<LaunchPadLayoutGroupDTO> groups = gson.fromJson(groupsStr, type);
                                for (LaunchPadLayoutGroupDTO group : groups) {
                                    if(group == null){
                                        continue;
                                    }

                                    // 只获取选项卡配置
                                    if (!group.getWidget().equals("Tab")) {
                                        continue;
                                    }

                                    mLayoutGroup = group;
                                    mTabInstanceConfig = LaunchPadLayoutUtils.getInstanceConfig(group,TabInstanceConfig.class);
                                    getTabStyle(group);
                                    getTabItems();
                                    return true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                                return true;
                            }
                        }
                    }
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                }else{
                    getTabItems();
                }
                break;
            case REST_GET_LAUNCHPAD_ITEMS:
                if(!mNeedToRefresh && mLaunchPadItems != null && mLaunchPadItems.size() != 0) {
                    break;
                }

                //更新TabView
                if (mLaunchPadItems == null) {
                    mLaunchPadItems = new ArrayList<>();
                } else {
                    mLaunchPadItems.clear();
                }
                updateUi();


                //加载Item数据
                GetLaunchPadItemsRestResponse restResponse = (GetLaunchPadItemsRestResponse) response;
                GetLaunchPadItemsCommandResponse itemResponse = restResponse.getResponse();
                if (itemResponse != null) {
                    List<LaunchPadItemDTO> launchPadItems = itemResponse.getLaunchPadItems();
                    if (!CollectionUtils.isEmpty(launchPadItems)) {
                        mLaunchPadItems = launchPadItems;
                        updateUi();
                    }
                }

                if(mLaunchPadItems == null){
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                }else if(mLaunchPadItems.size()==0){
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                }else{
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                }
                break;
        }

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message){
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case QUIT:
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                break;
        }
    }

    private void getTabStyle(LaunchPadLayoutGroupDTO group) {
        AssociactionCategoryStyle style = AssociactionCategoryStyle.fromCode(group.getStyle());
        if (style != null) {
            mTabStyle = style.getCode();
        }
    }

    @Override
    public void onCurrentPageClick() {
        mNeedToRefresh = true;
        updateFromRemote();
    }

    @Override
    public void onContextChanged() {
        if(!isAdded()){
            return;
        }
        if (!mIndex) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainHandler.sendEmptyMessage(MSG_REFRESH_ADDRESS_HINT);
                mNeedToRefresh = false;
                mLaunchPadItems.clear();
                updateUi();
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                loadData();
            }
        });
    }

    private Toolbar.OnMenuItemClickListener mOnMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            if (!AccessController.verify(getActivity(), Access.AUTH))
                return true;

            switch (menuItem.getItemId()) {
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
