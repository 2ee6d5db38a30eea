/*
 * MainActivity is the home screen that hosts either a data-setup fragment or the main fragment in
 * R.id.content, plus a left navigation drawer. On the very first start it only hands off to the
 * guide screen; otherwise onCreate builds the toolbar and runs prepare. prepare decides whether
 * data must be initialized, then routes the launch intent through the notification path, the
 * scheme handler, or the ads-plus-fragment path. The drawer shows user info, treasure badges and a
 * scene list that is read from SceneCache on a worker thread and reloaded whenever the cache
 * provider reports the scene URI dirty. Drawer item clicks only store a Runnable, which runs once
 * the closing drawer settles to idle.
 */
package com.taltevo.android.vendor.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.ads.Ads;
import com.taltevo.android.ads.AdsRepo;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.scheme.SchemeController;
import com.taltevo.android.app.version.VersionChecker;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.cache.CacheUtil;
import com.taltevo.android.cache.SceneCache;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.DeveloperOptionsActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.dispatcher.DispatchingController;
import com.taltevo.android.events.user.LogoffEvent;
import com.taltevo.android.events.user.TouristJumpToLogonEvent;
import com.taltevo.android.events.webview.JsCallbackEvent;
import com.taltevo.android.events.webview.WebViewChooseFileResultEvent;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.modual.address.fragment.AllAddressFragment;
import com.taltevo.android.modual.auth.AuthUtils;
import com.taltevo.android.modual.mine.fragment.EnrollOfMineActivity;
import com.taltevo.android.modual.mine.fragment.PostAndActivityOfMineFragment;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.ListTreasureRequest;
import com.taltevo.android.router.Router;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.services.BizPreProcessService;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.services.OfflineAppsUpgradeService;
import com.taltevo.android.statistics.LogFileObserver;
import com.taltevo.android.statistics.LoggerManager;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.DrawerLayoutUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.user.account.DataInitialFragment;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.vendor.main.adapter.SceneAdapter;
import com.taltevo.android.vendor.main.fragment.MainFragment;
import com.taltevo.android.vendor.main.fragment.SettingsFragment;
import com.taltevo.android.vendor.modual.workflow.MyTaskApplyActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.rest.user.ListTreasureResponse;
import com.taltevo.rest.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives onContextChanged through the TaltevoApp listener interface and onContentDirty from the
 * ChangeNotifier that initNavigationDrawer registers for the scene cache URI.
 */
public class MainActivity extends BaseFragmentActivity implements TaltevoApp.OnContextChangedListener,
        ChangeNotifier.ContentListener {

    private static final String TAG = MainActivity.class.getSimpleName() ;
    /**
     * Extra naming an activity class to start; read only by launchFromNotificationBar.
     */
    public static final String KEY_CLASS_NAME = "key_class_name";
    /**
     * Byte extra with the action code passed to DispatchingController; it is used only when
     * KEY_ACTION_DATA is present too.
     */
    public static final String KEY_ACTION_TYPE = "action_Type";
    public static final String KEY_ACTION_DATA = "action_Data";
    /**
     * Set by prepare and read by dataInitialDispatch to choose between DataInitialFragment and
     * MainFragment.
     */
    private boolean mNeedInitialize = false;
    private Toolbar mToolbar;
    private View mStatusBarBg;
    /**
     * Holds the DataInitialFragment instance from the last dataInitial call.
     */
    private Fragment fragment;
    /**
     * Stays null until onDataInitialDone commits a MainFragment; getMainFragment returns this
     * field as is.
     */
    private MainFragment mainFragment;
    /**
     * True only when the screen was started through actionByLogon; adsDisplay then skips opening
     * the ad route.
     */
    private static final String KEY_ACTION_BY_LOGON = "key_action_by_logon";

    DrawerLayout mDrawerLayout;
    private View mNavigationView;
    private ImageView mIvArrow;
    private CircleImageView mIvAvatar;
    private TextView mTvNickName;
    TextView mTvScene;
    ListView mListViewScenes;
    private SceneAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; reloadScenes replaces its contents only inside a Runnable
     * posted to mHandler.
     */
    private List<SceneDTO> mSceneDTOS = new ArrayList<>();
    /**
     * Activities are constructed on the main thread, so this no-argument Handler posts its
     * Runnables to the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Duration in milliseconds shared by every fade and slide in toggleSceneList.
     */
    private int mSceneAnimDuration = 250;
    private TextView mBadgeCoupon;
    private TextView mBadgeOrder;
    private TextView mTvBiz;
    TextView mTvAuth;
    private View mLayoutFunction;
    private View mLayoutEnterpriseAuth;
    /**
     * Last treasure data parsed from the cached preference in listTreasure; the coupon, order and
     * biz click actions do nothing while it is null.
     */
    ListTreasureResponse mListTreasureResponse;
    /**
     * Both flags default to 0 when the response omits them and are passed on to SettingsFragment.
     */
    byte shakeOpenDoorUser;
    byte shakeOpenDoorNamespace;
    /**
     * Action chosen by a drawer click, run once and cleared by onDrawerStateChanged when the
     * drawer reaches STATE_IDLE.
     */
    Runnable mNavigationItemClickRunnable;
    View mLayoutScenes;

    /**
     * Watches the logger's folder from prepare until onDestroy stops it.
     */
    private LogFileObserver mLogFileObserver;

    /**
     * Registered in initNavigationDrawer for the scene URI and unregistered in onDestroy.
     */
    private ChangeNotifier mObserver;

    /**
     * CLEAR_TOP with SINGLE_TOP lets an existing instance receive the intent in onNewIntent
     * instead of stacking a new one; the false extra leaves adsDisplay free to open the ad route.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_ACTION_BY_LOGON, false);
        context.startActivity(intent);
    }

    /**
     * Same launch as actionActivity, but the true extra makes adsDisplay skip the ad route after a
     * logon.
     */
    public static void actionByLogon(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_ACTION_BY_LOGON, true);
        context.startActivity(intent);
    }

    /**
     * Delivered on the main thread; drops the main fragment from the container when the user logs
     * off, unless the activity is already finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoffEvent(LogoffEvent event){
        if (null == event){
            return;
        }
        if (isFinishing()){
            return;
        }
        removeMainFragment();
    }

    /**
     * Same removal as for logoff, used when a guest user is sent to the logon screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTouristJumpToLogon(TouristJumpToLogonEvent event){
        if (null == event){
            return;
        }
        if (isFinishing()){
            return;
        }
        removeMainFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The first start shows the guide and logon, which clears this flag.
        if (LocalPreferences.getBoolean(this, "pref_key_first_time_open", true)) {
            startActivity(new Intent(this, AppGuidanceActivity.class));
            finish();
            return;
        }

        // Everything below runs only after the first start, so onDestroy must cope with the fields
        // it sets still being null.
        setContentView(R.layout.activity_main);
        mStatusBarBg = findViewById(R.id.status_bar_bg);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Starts fully transparent; this must follow the lookups because updateToolbarAlpha
        // touches the backgrounds of both mToolbar and mStatusBarBg.
        updateToolbarAlpha(0);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setSupportHomeButtonFinish(false);//不展示按钮

        // Runs before prepare so the status bar strip already has its height when the first
        // fragment appears.
        initStatusBackground();

        // prepare runs before the drawer is built, so the drawer views are still null while
        // prepare executes.
        prepare();

        //侧边导航栏
        initNavigationDrawer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mStatusBarBg.setVisibility(View.GONE);
        }
        TaltevoApp.getMessageManual();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        launchFromNotificationBar(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 201:
                if(resultCode!= Activity.RESULT_OK){
                    exit();
                }else{
                    // Treats an OK result as the end of setup and swaps in MainFragment.
                    onDataInitialDone();
                }
                break;
            case 1001:
                if(resultCode!= Activity.RESULT_OK){
                    exit();
                }else{
                    // An OK result that carries no data still finishes the activity; otherwise the
                    // extras go to the committed DataInitialFragment.
                    if(data!=null)
                        syncCurrentCommunity(data.getExtras());
                    else
                        exit();
                }
                break;
            case 2000:
                if(resultCode!= Activity.RESULT_OK){
                    exit();
                }else{
                    // Forwards to the DataInitialFragment found by its tag.
                    onAccountInfoComplete();
                }
                break;
            case 999:
                EventBus.getDefault().post(new JsCallbackEvent(requestCode, resultCode, data));
                break;
            case 888:
                EventBus.getDefault().post(new WebViewChooseFileResultEvent(requestCode, resultCode, data));
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Runs the launch checks and chooses how to route the launch intent.
     */
    public void prepare() {

        //判断数据是否都有，如果不齐全的话，跳转到启动数据页面
        //判断上次启动时的版本号，之前没启动过或者升级过的话，都需要重新同步下数据
        if(LocalPreferences.getBoolean(this, "pref_key_initial_sync_failed", true)){
            mNeedInitialize = true;
        }else{
            int latestAppVersion = StaticUtils.getVersionCode();
            // Defaults to 1 when no version has been stored yet.
            int latestAppVersionLocal = LocalPreferences.getInt(TaltevoApp.getContext(),
                    "pref_key_latest_logon_version", 1);
            if(latestAppVersion > latestAppVersionLocal){
                mNeedInitialize = true;
            }else{
                mNeedInitialize = !LocalPreferences.isLoggedIn(this);
            }
        }

        //检查磁盘容量
        checkDisk();

        FileManager.createRootFile();

        // Stopped in onDestroy, which skips it if it was never created.
        mLogFileObserver = new LogFileObserver(LoggerManager.getInstance().getLogFolder());
        mLogFileObserver.startWatching();//若要开始监听

        //检测版本，强制升级
        VersionChecker.checkUp(this, true);
        //处理scheme
        Intent intent = getIntent();
        ELog.d(TAG, intent.getScheme());
        // Order of precedence: a notification launch, then a scheme, then ads and data setup. The
        // action-type branch of launchFromNotificationBar returns false after forwarding, so that
        // intent still reaches the scheme check and, failing that, the default branch.
        if (launchFromNotificationBar(intent)) {
            //查找Scheme，若存在则启动
        } else if (SchemeController.handleIntent(this, intent)) {
        } else {
            // Only this branch commits a fragment into R.id.content, through dataInitialDispatch.
            adsDisplay();
            dataInitialDispatch();
        }
    }

    /**
     * Makes the status bar translucent, then sizes the backing view to the status bar height so
     * the toolbar color shows behind it; below KitKat it stops after the first call.
     */
    private void initStatusBackground() {
        StatusBarCompat.translucentStatusBar(this, true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            return;
        AppBarLayout.LayoutParams layoutParams = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(this));
        mStatusBarBg.setLayoutParams(layoutParams);
    }

    /**
     * The two service calls run whichever fragment is chosen.
     */
    public void dataInitialDispatch(){
        if (mNeedInitialize) {
            dataInitial();
        } else {
            onDataInitialDone();
        }
        BizPreProcessService.startService(this);
        OfflineAppsUpgradeService.upgradeBiz(this);
    }

    /**
     * The class name doubles as the fragment tag; syncCurrentCommunity and onAccountInfoComplete
     * look the fragment up by that tag.
     */
    public void dataInitial(){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        fragment = Fragment.instantiate(this, DataInitialFragment.class.getName());
        fragmentTransaction.replace(R.id.content, fragment, DataInitialFragment.class.getName());
        // commitAllowingStateLoss does not throw when the state is already saved, for example when
        // this runs from onActivityResult, but the change may be lost if the activity is
        // recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Shows MainFragment and records a successful setup, so the next prepare skips initialization
     * unless the version code rises or the user is logged out.
     */
    public void onDataInitialDone(){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        mainFragment = (MainFragment) Fragment.instantiate(this, MainFragment.class.getName());
        fragmentTransaction.replace(R.id.content, mainFragment, MainFragment.class.getName());
        fragmentTransaction.commitAllowingStateLoss();

        LocalPreferences.saveBoolean(this, "pref_key_initial_sync_failed", false);
        // Stores the current version code that prepare compares against on the next start.
        LocalPreferences.saveInt(this, "pref_key_latest_logon_version", StaticUtils.getVersionCode());

        TaltevoApp.bindContext(this);

        // Restores the scene the user last chose, if one was ever stored; otherwise it leaves the
        // current scene as it is.
        SceneDTO lastUserRelatedSceneChoose = SceneHelper.lastRelatedSceneChoose();
        if (null == lastUserRelatedSceneChoose){
            return;
        }
        SceneHelper.update(lastUserRelatedSceneChoose);
    }

    /**
     * Expects DataInitialFragment to be the committed fragment under its class-name tag, as
     * dataInitial leaves it.
     */
    public void syncCurrentCommunity(Bundle bundle){
        DataInitialFragment dataSyncFragment = (DataInitialFragment)getSupportFragmentManager()
                .findFragmentByTag(DataInitialFragment.class.getName());
        dataSyncFragment.setCurrentCommunity(bundle);
    }

    public void onAccountInfoComplete(){
        DataInitialFragment dataSyncFragment = (DataInitialFragment)getSupportFragmentManager()
                .findFragmentByTag(DataInitialFragment.class.getName());
        dataSyncFragment.onAccountInfoComplete();
    }

    public void exit(){
        finish();
    }

    /**
     * Three cases from the free size: 0 shows the no-storage hint, anything below 10 * 1024 * 1024
     * (10,485,760) shows the short-on-storage hint, and larger values show nothing.
     */
    private void checkDisk() {
        long freeSize = CacheUtil.diskFreeToUse();
        if (freeSize == 0) {
            ToastManager.showToastShort(this, R.string.no_storage_hint);
        } else if (freeSize < 10 * 1024 * 1024) {
            ToastManager.showToastShort(this, R.string.short_on_storage_hint);
        } else {
        }
    }

	/**
     * 通知启动其它Activity后， 需关闭通知
     * 
     * @return true 表示已启动类名指定的Activity，否则 false
     */
    private boolean launchFromNotificationBar(Intent intent) {

        if (intent == null) {
            return false;
        }

        String className = intent.getStringExtra(KEY_CLASS_NAME);
        // Only an exported activity, one that another app may start by itself, is started by name.
        ActivityInfo classInfo = className == null ? null : new Intent().setClassName(this, className).resolveActivityInfo(getPackageManager(), 0);
        if (classInfo != null && classInfo.exported) {
            // Copies the incoming intent so its extras carry over, retargets it at the named class
            // and adds back-to-note as false.
            Intent classIntent = new Intent(intent);
            classIntent.setClassName(this, intent.getStringExtra(KEY_CLASS_NAME));
            classIntent.putExtra("back-to-note", false);
            startActivity(classIntent);
            return true;
        }else if (!intent.hasExtra(KEY_ACTION_TYPE)) {
            return false;
        }else if(!intent.hasExtra(KEY_ACTION_DATA)){
            return false;
        }else{
            // Falls back to the NOTHING code if the extra cannot be read as a byte.
            byte actionType = intent.getByteExtra(KEY_ACTION_TYPE, ActionType.NOTHING.getCode());
            String actionData = intent.getStringExtra(KEY_ACTION_DATA);

            ELog.d(TAG, "actionType = " + actionType + "  actionData = " + actionData);
            // Passes an empty string as the third argument together with the action code and data.
            DispatchingController.forward(this, actionType, "", actionData);
            return false;
        }
    }

    @Override
    protected void onDestroy() {

        if(null == mObserver){

        }else{
            mObserver.unregister();
            // Cleared so a second onDestroy pass cannot unregister the observer twice.
            mObserver = null;
        }

        if(null == mLogFileObserver){

        }else{
            mLogFileObserver.stopWatching(); //停止监听
        }

        // Clears the image loader cache before the superclass tears the activity down.
        RequestManager.clearCache();

        super.onDestroy();
    }

    public Toolbar getToolbar(){
        return mToolbar;
    }

    /**
     * Scales alpha linearly with scroll distance up to the banner height. With a height of 200 and
     * a value of 50, (50 / 200) * 255 gives 63; any value of 200 or more gives 255. The alpha is
     * applied only for the current tab, but it is returned in every case so callers can keep it.
     */
    public int updateToolbarAlphaByDistance(Fragment fragment, int value) {
        int height = (int) this.getResources().getDimension(R.dimen.launchpad_banner_height);
        int alphaValue = value >= height ? 255 : (int) ((1.0f * value / height) * 255);
        if (getMainFragment().isCurrentTab(fragment))
            updateToolbarAlpha(alphaValue);
        return alphaValue;
    }

    /**
     * 0 is fully transparent and 255 opaque; the toolbar and the status bar strip always change
     * together.
     */
    public void updateToolbarAlpha(int value){
        mToolbar.getBackground().setAlpha(value);
        mStatusBarBg.getBackground().setAlpha(value);
    }

    /**
     * Hands the scroll values to MainFragment once it exists; before onDataInitialDone the call
     * does nothing.
     */
    public void recordToolBarAlpha(int distanceY, int scrollY) {
        if(mainFragment != null && mainFragment instanceof MainFragment)
            mainFragment.recordAlpha(distanceY, scrollY);
    }

    public MainFragment getMainFragment(){
        return mainFragment;
    }

    /**
     * Does nothing when no MainFragment has been committed yet.
     */
    private void removeMainFragment(){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if(ft != null && mainFragment != null){
            ft.remove(mainFragment);
            ft.commitAllowingStateLoss();
        }
    }

	/**
	 * The ad route opens only when a repository exists, the launch did not come from logon and the
	 * user is logged in. The preload route opens in every case.
	 */
	private void adsDisplay(){
        //处理每次开屏广告
        AdsRepo repo = Ads.get(this);
        if(null == repo){
            //do nothing
        }else{
            boolean isLogin = getIntent().getBooleanExtra(KEY_ACTION_BY_LOGON,false);
            if(isLogin){
                //do nothing

            }else{
                if (!LocalPreferences.isLoggedIn(this)) {
                    //do nothing
                } else {
                    Router.open(repo.route);
                }
            }
        }
        Router.open(this,"zl://internal/ads/preload");
    }

    @Override
    public void onBackPressed() {
        if (null == mDrawerLayout) {
        } else if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            closeNavigationDrawers();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Builds the drawer locked closed; it stays unusable until setNavigationViewEnable(true) is
     * called.
     */
    private void initNavigationDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        setNavigationViewEnable(false);

        //限制滑动距离，hack the DrawerLayout code
        int screenWidth = DensityUtils.getScreenWidth(this);
        // A fifth of the screen width, for example 216 on a screen 1080 wide.
        int maxMarginLeft = screenWidth / 5;
        DrawerLayoutUtils.setMinDrawerMargin(mDrawerLayout, maxMarginLeft);

        mNavigationView = findViewById(R.id.navigation_view);
        mLayoutScenes = mNavigationView.findViewById(R.id.layout_scene);
        mIvArrow = (ImageView) mNavigationView.findViewById(R.id.iv_arrow);
        mLayoutFunction = mNavigationView.findViewById(R.id.layout_function);
        mLayoutEnterpriseAuth = mNavigationView.findViewById(R.id.layout_enterprise_auth);
        mListViewScenes = (ListView) mNavigationView.findViewById(R.id.listview_scenes);
        mListViewScenes.addFooterView(new View(this));
        View navHeaderMain = mNavigationView.findViewById(R.id.nav_header_main);

        // measure(0, 0) is an UNSPECIFIED spec, which yields measured heights before the first
        // layout pass.
        mLayoutEnterpriseAuth.measure(0, 0);
        navHeaderMain.measure(0, 0);

        // The scene list fills whatever height the header and the auth row leave. With a screen
        // 1920 high, a header of 400 and a row of 120, its minimum height is 1400.
        int sceneHeight = DensityUtils.getScreenHeight(this) - navHeaderMain.getMeasuredHeight() - mLayoutEnterpriseAuth.getMeasuredHeight();
        mListViewScenes.setMinimumHeight(sceneHeight);

        mIvAvatar = (CircleImageView) mNavigationView.findViewById(R.id.iv_avatar);
        mTvNickName = (TextView) mNavigationView.findViewById(R.id.tv_nickname);
        mTvScene = (TextView) mNavigationView.findViewById(R.id.tv_scene);
        mTvScene.setText(SceneHelper.getDisplay());

        mBadgeCoupon = (TextView) mNavigationView.findViewById(R.id.badge_coupon);
        mBadgeOrder = (TextView) mNavigationView.findViewById(R.id.badge_order);
        mTvBiz = (TextView) mNavigationView.findViewById(R.id.tv_biz);
        mTvAuth = (TextView) mNavigationView.findViewById(R.id.tv_auth);

        initScenes();

        // The biz entry and its divider are always hidden, although a listener is still attached
        // to layout_biz.
        findViewById(R.id.divider_biz).setVisibility(View.GONE);
        findViewById(R.id.layout_biz).setVisibility(View.GONE);

        //developer options
        if (StaticUtils.isDebuggable())
            mNavigationView.findViewById(R.id.layout_developer).setVisibility(View.VISIBLE);

        // Setting any listener, even null, makes the view clickable, so taps on empty drawer areas
        // do not reach the content behind it.
        mNavigationView.setOnClickListener(null);
        setOnClickListener(R.id.iv_avatar);
        setOnClickListener(R.id.tv_nickname);
        setOnClickListener(R.id.layout_scene);
        setOnClickListener(R.id.layout_coupon);
        setOnClickListener(R.id.layout_order);
        setOnClickListener(R.id.layout_biz);
        setOnClickListener(R.id.layout_post_of_mine);
        setOnClickListener(R.id.layout_apply_of_mine);
        setOnClickListener(R.id.layout_favorite_of_mine);
        setOnClickListener(R.id.layout_enroll_of_mine);
        setOnClickListener(R.id.layout_setting);
        setOnClickListener(R.id.layout_enterprise_auth);
        setOnClickListener(R.id.layout_developer);

        // Drives the refresh-on-open, reset-on-close and deferred-click behavior defined in
        // mDrawerListener.
        mDrawerLayout.addDrawerListener(mDrawerListener);

        // Any dirty notification for the scene URI triggers reloadScenes through onContentDirty.
        mObserver = new ChangeNotifier(this, CacheProvider.CacheUri.SCENE, this).register();
    }

    /**
     * Looks the id up inside the navigation view only; every entry shares mMildClickListener.
     */
    private void setOnClickListener(int resId) {
        View view = mNavigationView.findViewById(resId);
        view.setOnClickListener(mMildClickListener);
    }

    /**
     * Safe to call before initNavigationDrawer; it then does nothing.
     */
    public void openNavigationDrawers() {
        if (mDrawerLayout == null)
            return;
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    public void closeNavigationDrawers() {
        if (mDrawerLayout == null)
            return;
        mDrawerLayout.closeDrawer(Gravity.LEFT);
    }

    /**
     * Unlocked lets the user swipe the drawer open; LOCK_MODE_LOCKED_CLOSED keeps it shut and
     * ignores swipes.
     */
    public void setNavigationViewEnable(boolean enable) {
        if (mDrawerLayout == null)
            return;
        mDrawerLayout.setDrawerLockMode(enable ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Resets the scene list to hidden at once, without animation, so the drawer always reopens
     * showing the function list.
     */
    final void hideSceneList() {
        mIvArrow.animate().rotation(0);
        mLayoutFunction.setVisibility(View.VISIBLE);
        mListViewScenes.setVisibility(View.GONE);
        mLayoutEnterpriseAuth.setVisibility(View.GONE);
    }

    /**
     * Swaps the function list and the scene list with a 250 ms animation. Visibility changes wait
     * for the animation end on hiding and are applied up front on showing, so the views are
     * visible while they animate in. One AnimationSet instance is started on both the scene list
     * and the auth row.
     */
    final void toggleSceneList() {
        if (mListViewScenes.getVisibility() == View.VISIBLE) {
            mIvArrow.animate().rotation(0);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1f);
            alphaAnimation.setDuration(mSceneAnimDuration);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLayoutFunction.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
            mLayoutFunction.startAnimation(alphaAnimation);

            AnimationSet animationSet = new AnimationSet(false);
            {
                AlphaAnimation animation = new AlphaAnimation(1f, 0f);
                animation.setDuration(mSceneAnimDuration);
                animationSet.addAnimation(animation);
            }
            {
                // Slides up by 200 pixels while fading out; the show branch slides back down from
                // -200.
                TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f, -200f);
                translateAnimation.setDuration(mSceneAnimDuration);
                animationSet.addAnimation(translateAnimation);
            }
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    mListViewScenes.setVisibility(View.GONE);
                    mLayoutEnterpriseAuth.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
            mListViewScenes.startAnimation(animationSet);
            mLayoutEnterpriseAuth.startAnimation(animationSet);
        } else {
            mIvArrow.animate().rotation(180f);

            mListViewScenes.setVisibility(View.VISIBLE);
            mLayoutEnterpriseAuth.setVisibility(View.VISIBLE);
            // Scrolls back to the first scene each time the list is shown.
            if (mListViewScenes != null && mListViewScenes.getCount() > 0) {
                mListViewScenes.setSelection(0);
            }

            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(mSceneAnimDuration);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLayoutFunction.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
            mLayoutFunction.startAnimation(alphaAnimation);

            AnimationSet translateAnimationSet = new AnimationSet(false);

            {
                AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                animation.setDuration(mSceneAnimDuration);
                translateAnimationSet.addAnimation(animation);
            }
            {
                TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, -200f, 0f);
                translateAnimation.setDuration(mSceneAnimDuration);
                translateAnimationSet.addAnimation(translateAnimation);
            }

            mListViewScenes.startAnimation(translateAnimationSet);
            mLayoutEnterpriseAuth.startAnimation(translateAnimationSet);
        }
    }

    /**
     * A tap on a scene makes it current, updates the label, closes the drawer and collapses the
     * list again.
     */
    private void initScenes() {
        mAdapter = new SceneAdapter(this);
        mAdapter.setScenes(mSceneDTOS);
        mListViewScenes.setAdapter(mAdapter);
        mListViewScenes.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                SceneDTO sceneDTO = (SceneDTO) mListViewScenes.getItemAtPosition(position);
                SceneHelper.update(sceneDTO);
                mTvScene.setText(sceneDTO.getName());
                closeNavigationDrawers();
                toggleSceneList();
            }
        });

        reloadScenes();
    }

    /**
     * Reads the cache on a new thread and posts the copy to the main thread, so mSceneDTOS and the
     * adapter change only on the UI thread. Each call starts its own thread, and the last post to
     * run wins.
     */
    private void reloadScenes(){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final List<SceneDTO> scenes = new ArrayList<>();
                scenes.addAll(SceneCache.getAll(MainActivity.this));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mSceneDTOS.clear();
                        mSceneDTOS.addAll(scenes);
                        if(mAdapter != null){
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Can be called from any thread; the UI update is posted to the main thread.
     */
    @Override
    public void onContextChanged() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mTvScene.setText(SceneHelper.getDisplay());
                if(mAdapter != null){
                    mAdapter.notifyDataSetInvalidated();
                }
            }
        });
    }

    @Override
    public void onContentDirty(Uri uri) {
        if(uri.equals(CacheProvider.CacheUri.SCENE)){
            reloadScenes();
        }
    }

    /**
     * Leaves the avatar and nickname as they are when no user is cached.
     */
    final void updateUserInfo() {
        UserInfo userInfo = UserCacheSupport.get(this);
        if (null == userInfo) {
            return;
        }
        RequestManager.applyPortrait(mIvAvatar, R.color.bg_transparent, R.drawable.ic_navigationview_avatar, userInfo.getAvatarUrl());
        mTvNickName.setText(userInfo.getNickName());
    }

    /**
     * On completion, the badges and labels are rebuilt from the treasure JSON cached in
     * preferences, not from the response argument. If that cache is empty, the previous
     * mListTreasureResponse is kept. Errors are ignored and leave the drawer unchanged.
     */
    final void listTreasure() {
        ListTreasureRequest request = new ListTreasureRequest(this);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                String cacheResult = LocalPreferences.getString(MainActivity.this, "pref_key_treasure_info", "");
                if (!Utils.isNullString(cacheResult)) {
                    mListTreasureResponse = GsonHelper.fromJson(cacheResult, ListTreasureResponse.class);
                }
                // Both badges are hidden first, so a count that is null or not positive leaves its
                // badge hidden.
                mBadgeCoupon.setVisibility(View.GONE);
                mBadgeOrder.setVisibility(View.GONE);

                if (null != mListTreasureResponse) {
                    Integer count = mListTreasureResponse.getCouponCount();
                    if (null == count) {

                    } else if (count <= 0) {

                    } else {
                        mBadgeCoupon.setVisibility(View.VISIBLE);
                        // Caps the badge text: 99 shows "99", and 100 or more shows "99+".
                        mBadgeCoupon.setText(count >= 100 ? "99+" : String.valueOf(count));
                    }

                    count = mListTreasureResponse.getOrderCount();
                    if (null == count) {

                    } else if (count <= 0) {

                    } else {
                        mBadgeOrder.setVisibility(View.VISIBLE);
                        mBadgeOrder.setText(count >= 100 ? "99+" : String.valueOf(count));
                    }

                    Integer isAppliedShop = mListTreasureResponse.getIsAppliedShop();
                    // Both null and 0 show the create label; any other value shows the biz label.
                    if (null == isAppliedShop) {
                        mTvBiz.setText(R.string.menu_biz_create);
                    } else if (0 == isAppliedShop) {
                        mTvBiz.setText(R.string.menu_biz_create);
                    } else {
                        mTvBiz.setText(R.string.menu_biz);
                    }
                    shakeOpenDoorUser = mListTreasureResponse.getShakeOpenDoorUser() == null ? 0 : mListTreasureResponse
                            .getShakeOpenDoorUser();
                    shakeOpenDoorNamespace = mListTreasureResponse.getShakeOpenDoorNamespace() == null ? 0 : mListTreasureResponse
                            .getShakeOpenDoorNamespace();
                    // The saved shake setting is false only when the user flag equals the FALSE
                    // code; a missing flag becomes 0 and is compared the same way.
                    SharedPreferenceManager.saveShakeConfig(MainActivity.this,
                            TrueOrFalseFlag.FALSE.getCode() == shakeOpenDoorUser ? false : true);
                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }
        });
        executeRequest(request.call());
    }

    private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.SimpleDrawerListener() {

        // Logged-in users get fresh profile, scene, treasure and scene sync on every open; guests
        // see the drawer without the scene section.
        @Override
        public void onDrawerOpened(View drawerView) {
            if (LocalPreferences.isLoggedIn(MainActivity.this)) {
                updateUserInfo();
                mTvScene.setText(SceneHelper.getDisplay());
                mLayoutScenes.setVisibility(View.VISIBLE);
                listTreasure();
                DataSync.startService(MainActivity.this, DataSync.DS_SYNC_SCENES);
            } else {
                mLayoutScenes.setVisibility(View.GONE);
            }

            mTvAuth.setText(AuthUtils.getAuthTypeName(MainActivity.this));
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            hideSceneList();
        }

        @Override
        public void onDrawerStateChanged(int newState) {
            super.onDrawerStateChanged(newState);
            if (newState == DrawerLayout.STATE_IDLE) {
                if (mNavigationItemClickRunnable == null) {

                } else {
                    mNavigationItemClickRunnable.run();
                    mNavigationItemClickRunnable = null;
                }
            }
        }
    };

    /**
     * Most cases store an action and fall through to closeDrawers, which lets the idle state run
     * it; layout_scene toggles the list and returns without closing. Ids not listed here still
     * close the drawer.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.iv_avatar:
                case R.id.tv_nickname: {
                    mNavigationItemClickRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Guests are sent to logon in place of the profile editor.
                            if (LocalPreferences.isLoggedIn(MainActivity.this)) {
                                MyProfileEditorActivity.actionActivity(MainActivity.this);
                            } else {
                                LogonActivity.fromTourist(MainActivity.this);
                            }
                        }
                    };
                }
                break;
                case R.id.layout_coupon: {
                    mNavigationItemClickRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // When the access check fails, the action stops here.
                            if (!AccessController.verify(MainActivity.this, Access.AUTH)) {
                                return;
                            }
                            // Coupon, order and biz links come from the treasure data, so the tap
                            // does nothing until listTreasure has parsed it.
                            if (mListTreasureResponse == null) {
                                return;
                            }
                            UrlHandler.redirect(MainActivity.this, mListTreasureResponse.getMyCoupon());
                        }
                    };
                }
                break;
                case R.id.layout_order: {
                    mNavigationItemClickRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (!AccessController.verify(MainActivity.this, Access.AUTH)) {
                                return;
                            }
                            if (mListTreasureResponse == null) {
                                return;
                            }
                            UrlHandler.redirect(MainActivity.this, mListTreasureResponse.getMyOrderUrl());
                        }
                    };
                }
                break;
                case R.id.layout_biz: {
                    mNavigationItemClickRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (!AccessController.verify(MainActivity.this, Access.AUTH)) {
                                return;
                            }
                            if (mListTreasureResponse == null) {
                                return;
                            }
                            UrlHandler.redirect(MainActivity.this, mListTreasureResponse.getApplyShopUrl());
                        }
                    };
                }
                break;
                case R.id.layout_scene: {
                    toggleSceneList();
                }
                return;
                case R.id.layout_post_of_mine: {
                    mNavigationItemClickRunnable = new Runnable() {

                        @Override
                        public void run() {
                            if (!AccessController.verify(MainActivity.this, Access.AUTH)) {
                                return;
                            }

                            // 1 and 2 are the two modes this screen is opened with: one from the
                            // posts entry and the other from the favorites entry below.
                            PostAndActivityOfMineFragment.actionActivity(MainActivity.this, 1);

                        }
                    };
                }
                break;
                case R.id.layout_apply_of_mine: {
                    mNavigationItemClickRunnable = new Runnable() {

                        @Override
                        public void run() {
                            if (!AccessController.verify(MainActivity.this, Access.AUTH)) {
                                return;
                            }

                            MyTaskApplyActivity.actionActivity(MainActivity.this);
                        }
                    };
                }
                break;
                case R.id.layout_favorite_of_mine: {
                    mNavigationItemClickRunnable = new Runnable() {

                        @Override
                        public void run() {
                            if (!AccessController.verify(MainActivity.this, Access.AUTH)) {
                                return;
                            }

                            PostAndActivityOfMineFragment.actionActivity(MainActivity.this, 2);
                        }
                    };
                }
                break;
                case R.id.layout_enroll_of_mine: {
                    mNavigationItemClickRunnable = new Runnable() {

                        @Override
                        public void run() {
                            if (!AccessController.verify(MainActivity.this, Access.AUTH)) {
                                return;
                            }

                            EnrollOfMineActivity.actionActivity(MainActivity.this);
                        }
                    };
                }
                break;
                case R.id.layout_setting: {
                    mNavigationItemClickRunnable = new Runnable() {

                        @Override
                        public void run() {
                            if (!AccessController.verify(MainActivity.this, Access.AUTH)) {
                                return;
                            }

                            // Passes the flags from the last listTreasure; both are 0 if it never
                            // completed.
                            SettingsFragment.actionActivity(MainActivity.this, shakeOpenDoorNamespace, shakeOpenDoorUser);
                        }
                    };
                }
                break;
                case R.id.layout_developer: {
                    mNavigationItemClickRunnable = new Runnable() {

                        @Override
                        public void run() {
                            DeveloperOptionsActivity.action(MainActivity.this);
                        }
                    };
                }
                break;
                case R.id.layout_enterprise_auth: {
                    mNavigationItemClickRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Needs a logged-in user before the access check runs at all.
                            if (!LocalPreferences.isLoggedIn(MainActivity.this)) {
                                return;
                            }

                            if (!AccessController.verify(MainActivity.this, Access.AUTH)) {
                                return;
                            }

                            AllAddressFragment.actionActivity(MainActivity.this);
                        }
                    };
                }
                break;
            }
            // Closes the drawer; the stored action then runs when onDrawerStateChanged sees
            // STATE_IDLE.
            mDrawerLayout.closeDrawers();
        }
    };

}
