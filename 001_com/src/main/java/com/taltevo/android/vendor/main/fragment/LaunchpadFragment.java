/*
 * Shows a configurable launch-pad screen: it reads a layout name and item location from its
 * arguments, builds a LaunchPadLayoutView inside a root frame, and covers it with a loading
 * overlay and a Progress state view until data arrives. The view reports back through the layout
 * and data callbacks. A layout change builds a hidden replacement view that, once its data loads,
 * is swapped in while the overlay or the old view fades out. Reloads are driven by scene-token
 * changes, returns to the foreground, page taps from the parent MainFragment, retry buttons and
 * taps on the overlay. onCreateView must run before onViewCreated, because prepare and the layout
 * view need the parsed arguments and views.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutController;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutView;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.ObservableScrollView;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.adapter.MainFragmentPagerAdapter;
import com.taltevo.android.vendor.main.model.LauncherActionData;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.guide.GuideIndicateManager;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

public class LaunchpadFragment extends BaseFragment implements TaltevoApp.OnContextChangedListener, LaunchPadLayoutController.OnLayoutListener, LaunchPadLayoutController.OnHandleListener, UiSceneView.OnUiSceneRetryListener, MainFragment.OnCurrentPageListener, TaltevoApp.OnAppListener, LaunchPadLayoutView.OnDataListener, Progress.Callback {
    private static final String TAG = LaunchpadFragment.class.getSimpleName();

    /**
     * Boolean argument; when true the overlay is padded below the status and action bars and
     * scrolling drives the MainActivity toolbar alpha.
     */
    private static final String KEY_INDEX = "key_index";
    private static final String KEY_LAYOUT_NAME = "key_layout_name";
    private static final String KEY_ITEM_LOCATION = "key_item_location";
    private static final String KEY_ACTIONBAR_TITLE = "key_actionbar_title";
    /**
     * Holds a JSON LauncherActionData string whose non-null fields override the plain bundle
     * values in parseArguments.
     */
    private static final String KEY_PARAM="param";

    private static final String LAYOUT_NAME_DEFAULT = "ServiceMarketLayout";
    private String mActionBarTitle = "";
    private String mLayoutName = LAYOUT_NAME_DEFAULT;
    private String mItemLocation = "";

    private FrameLayout mFrameRoot;
    private FrameLayout mFrameLoading;
    private LaunchPadLayoutView mLaunchPadLayoutView;
    private Progress mProgress;
    /**
     * Defaults to true, and an argument bundle without KEY_INDEX also yields true, so only callers
     * that pass false turn the toolbar-alpha tracking off.
     */
    private boolean mLoadingIndex = true;
    /**
     * Set only from the JSON param; when true, onCreateView pads the content down below the status
     * and action bars.
     */
    private boolean mParentViewIndex = false;

    /**
     * Created with the fragment, so its Runnables run on the Looper of the thread that constructed
     * it; used for the delayed scroll, the guide and the refresh throttle.
     */
    private Handler mHandler = new Handler();

    /**
     * Scene token captured at construction; onContextChanged reloads only when the current token
     * differs from this one.
     */
    private String mSceneToken;
    /**
     * Throttle flag for onCurrentPageClick; cleared on a refresh and set again 500 ms later.
     */
    private boolean mRefreshEnable = true;

    /**
     * Built once in prepare and handed to every LaunchPadLayoutView, including replacements built
     * in onLayoutChanged.
     */
    private RequestHandler mRequestHandler;

    public LaunchpadFragment() {
        mSceneToken = SceneHelper.getToken();
    }

    /**
     * @return A new instance of fragment LaunchpadFragment.
     */
    public static LaunchpadFragment newInstance(Bundle args) {
        LaunchpadFragment fragment = new LaunchpadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static Bundle generateBundle(String layoutName, String item){
      // The two-argument form passes false for KEY_INDEX, so fragments built through it or
      // newInstance(String, String) skip overlay padding and toolbar-alpha tracking.
      return LaunchpadFragment.generateBundle(layoutName,item,false);
    }

    public static Bundle generateBundle(String layoutName, String item,boolean loadingIndex){
        Bundle args = new Bundle();
        args.putString(KEY_LAYOUT_NAME, layoutName);
        args.putString(KEY_ITEM_LOCATION, item);
        args.putBoolean(KEY_INDEX,loadingIndex);
        return args;
    }

    public static LaunchpadFragment newInstance(String layoutName, String item){
        LaunchpadFragment fragment = new LaunchpadFragment();
        Bundle args=generateBundle(layoutName,item);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 启动一个Activity
     *
     * @param context
     * @param actionbarTitle
     * @param layoutName
     */
    public static void actionActivity(Context context, String actionbarTitle, String layoutName, String item) {
        // FragmentLaunch is told which fragment class to host through the "fragmentName" extra;
        // the remaining extras use the same keys that parseArguments reads.
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", LaunchpadFragment.class.getName());
        intent.putExtra(KEY_INDEX, false);
        intent.putExtra(KEY_ACTIONBAR_TITLE, actionbarTitle);
        intent.putExtra(KEY_LAYOUT_NAME, layoutName);
        intent.putExtra(KEY_ITEM_LOCATION,item);
        context.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_launchpad, container, false);

        mFrameRoot = (FrameLayout) contentView.findViewById(R.id.frame_root);
        mLaunchPadLayoutView = (LaunchPadLayoutView) contentView.findViewById(R.id.launchpad_layout_view);

        // Arguments must be parsed before initViews, because the overlay padding depends on
        // mLoadingIndex and the title on mActionBarTitle.
        parseArguments();
        initViews();
        //该layout可以设置是否直接放到parentView中
        if(!mParentViewIndex){
            return contentView;
        }
        // From KitKat on, the top padding is the status bar height plus the action bar height, or
        // just the status bar when there is no action bar; below KitKat only the action bar height
        // is used, and nothing is padded without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            contentView.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()) + (getSupportActionBar() == null ? 0 : getSupportActionBar().getHeight()), 0, 0);
        } else {
            if(getSupportActionBar() == null){
                return contentView;
            }
            contentView.setPadding(0, getSupportActionBar().getHeight(), 0, 0);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registers this fragment for context changes, which arrive in onContextChanged.
        TaltevoApp.bindContext(this);

        // prepare runs before either branch below, because both hand mRequestHandler to the layout
        // view.
        prepare();
        // A layout view that is already initialised is just refreshed, so recreating the
        // fragment's view does not build the layout a second time.
        if (mLaunchPadLayoutView.isReady()) {
            mLaunchPadLayoutView.update();
        } else {
        	mLaunchPadLayoutView.initLaunchPadLayoutView(getActivity(), mLayoutName, mItemLocation, mRequestHandler, this);
            mLaunchPadLayoutView.setOnDataListener(this);
        }

        TaltevoApp.addOnAppListener(this);
    }

    @Override
    public void onDestroy() {
        // The layout view is destroyed and nulled here; the delayed Runnables and the swap paths
        // check for null so they do nothing after this.
        if (mLaunchPadLayoutView != null) {
            mLaunchPadLayoutView.destroy();
            mLaunchPadLayoutView = null;
        }

        TaltevoApp.removeOnAppListener(this);
        super.onDestroy();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if(mLaunchPadLayoutView!=null){
            mLaunchPadLayoutView.loadOptionMenus(menu);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        return super.onOptionsItemMildSelected(item);
    }

    private void parseArguments() {
        if (getArguments() == null) {
            return;
        }
        Bundle bundle = getArguments();
        // The bundle's KEY_INDEX defaults to true, matching the field default, when the key is
        // absent.
        mLoadingIndex=getArguments().getBoolean(KEY_INDEX, true);
        mLayoutName = bundle.getString(KEY_LAYOUT_NAME, LAYOUT_NAME_DEFAULT);
        mItemLocation = bundle.getString(KEY_ITEM_LOCATION);
        mActionBarTitle = bundle.getString(KEY_ACTIONBAR_TITLE);

        String param = getArguments().getString(KEY_PARAM);
        if(TextUtils.isEmpty(param)){
            return;
        }
        // If the JSON fails to parse to an object, the plain bundle values stay in effect.
        LauncherActionData launcherActionData = GsonHelper.fromJson(param, LauncherActionData.class);
        if(launcherActionData==null){
            return;
        }

        // Loading and parent-view flags are taken from the JSON only together with a non-null
        // layout name. For example, {"itemLocation":"x"} changes only mItemLocation and leaves
        // both flags as they were.
        if(launcherActionData.getLayoutName()!=null){
            mLayoutName = launcherActionData.getLayoutName();
            mLoadingIndex=launcherActionData.isLoadingIndex();
            mParentViewIndex=launcherActionData.isParentViewIndex();
        }
        if(launcherActionData.getItemLocation()==null){
            return;
        }
        mItemLocation = launcherActionData.getItemLocation();

    }

    private void initViews() {
        if (!Utils.isNullString(mActionBarTitle)) {
            if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(mActionBarTitle.trim());
            }
        }

        // The Progress view is attached over mLaunchPadLayoutView in mFrameRoot and starts in the
        // loading state; later its state is set to success, empty, error or network-blocked by the
        // callbacks below.
        mProgress = new Progress(getContext(), this);
        mProgress.attach(mFrameRoot, mLaunchPadLayoutView);
        mProgress.loading();

        // Inflated without a parent and then added last, so the overlay sits above the layout
        // view. Clicks on it go to mMildClickListener.
        mFrameLoading = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_launchpad_loading, null);
        if(mLoadingIndex) {
            mFrameLoading.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()) + DensityUtils.getActionBarHeight(getActivity()), 0, 0);
        }
        mFrameRoot.addView(mFrameLoading);

        initListeners();
    }

    private void initListeners() {
        if(getParentFragment() != null && getParentFragment() instanceof MainFragment) {
            MainFragment parentFragment = (MainFragment) getParentFragment();
            // Registers under this class's section position so MainFragment routes taps on this
            // page to onCurrentPageClick.
            parentFragment.registOnCurrentPageListener(MainFragmentPagerAdapter.getSectionPosition(LaunchpadFragment.class.getName()), this);
        }
        initLaunchPadLayoutListener();

        mFrameLoading.setOnClickListener(mMildClickListener);
    }

    private void initLaunchPadLayoutListener() {
        // Must be called again for each view swapped in, since the listener belongs to a single
        // LaunchPadLayoutView.
        mLaunchPadLayoutView.setOnScrollListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if(!mLoadingIndex) {
                    return;
                }
                if (!(getActivity() instanceof MainActivity)) {
                    return;
                }
                MainActivity activity = (MainActivity) getActivity();
                // The vertical scroll offset t is turned into a toolbar alpha by MainActivity,
                // which is then recorded per pager section so the alpha can be kept per page.
                int alpha = activity.updateToolbarAlphaByDistance(LaunchpadFragment.this, t);
                activity.recordToolBarAlpha(MainFragmentPagerAdapter.getSectionPosition(LaunchpadFragment.class.getName()), alpha);
            }
        });
    }

    private void prepare() {
        // Keeps one handler for the whole fragment, so a recreated view reuses the handler its
        // layout view already holds.
        if (mRequestHandler != null) {
            return;
        }

        mRequestHandler = new RequestHandler(getActivity()) {
            @Override
            public void call(Request request) {
                // Network requests issued by the layout view go through the fragment's
                // executeRequest, and progress show and hide calls go to the fragment's progress
                // display.
                executeRequest(request);
            }

            @Override
            public void progressShow(int resId) {
                LaunchpadFragment.this.showProgress(resId);
            }

            @Override
            public void progressHide() {
                LaunchpadFragment.this.hideProgress();
            }
        };
    }

    @Override
    public void onContextChanged() {
        // Ignored when the fragment is detached or destroyed, and when the scene token is
        // unchanged; otherwise the new token is stored so the same change is not handled twice.
        if (!isAdded()) {
        	return;
        }
        if (mLaunchPadLayoutView == null) {
            return;
        }
        String currentToken = SceneHelper.getToken();
        if (mSceneToken.equals(currentToken)) {
        	return;
        }
        mSceneToken = currentToken;
        mLaunchPadLayoutView.smoothScrollToTop();
        mLaunchPadLayoutView.update();
    }

    @Override
    public void onBackgroundToForeground() {
        // Each return from the background reloads the layout, with no throttling.
        if(mLaunchPadLayoutView == null) {
            return;
        }
        mLaunchPadLayoutView.update();
    }

    @Override
    public void onForegroundToBackground() {

    }

    @Override
    public void onUiSceneRetry() {
        showloadingView();
        mLaunchPadLayoutView.update();
    }

    @Override
    public void onHandleMessage(int message) {
        // Only message 1 has an effect; any other value is ignored.
        switch (message) {
            // scroll to top
            case 1:
                mLaunchPadLayoutView.smoothScrollToTop();
                break;
            default:
                break;
        }
    }

    private boolean isPageAlreadyTop() {
        // "At top" means the content container's vertical scroll offset is exactly 0.
        if (mLaunchPadLayoutView.getContentContainer().getScrollY() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onCurrentPageClick() {
        // At the top, a tap refreshes, throttled by mRefreshEnable. For example, taps at 0 ms, 300
        // ms and 600 ms refresh at 0 ms, ignore 300 ms and refresh again at 600 ms. Below the top,
        // a tap only scrolls up.
        if (isPageAlreadyTop()) {
            if(!mRefreshEnable) {
                return;
            }
            mRefreshEnable = false;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshEnable = true;
                }
            }, 500);
            mLaunchPadLayoutView.update();
        } else {
            mLaunchPadLayoutView.smoothScrollToTop();
        }
    }

    @Override
    public void onLayoutFinished() {

    }

    @Override
    public void onLayoutChanged() {
        if (mLaunchPadLayoutView != null) {
            // Detaches the current view's data listener so only the replacement's load reaches
            // onDataLoadFinished and triggers a swap.
            mLaunchPadLayoutView.setOnDataListener(null);
        }
        // the activity may already be gone
        if (getActivity() == null) {
            return;
        }
        if(getActivity().isFinishing()) {
            return;
        }
        // The replacement is built invisible at index 0, beneath the current view and the overlay,
        // and becomes visible when onDataLoadFinished swaps it in.
        LaunchPadLayoutView layoutView = new LaunchPadLayoutView(getActivity());
        layoutView.initLaunchPadLayoutView(getActivity(), mLayoutName, mItemLocation, mRequestHandler, this);
        layoutView.setOnDataListener(this);
        layoutView.setVisibility(View.INVISIBLE);
        mFrameRoot.addView(layoutView, 0);
    }

    @Override
    public void onLayoutStart() {

    }

    @Override
    public void onLayoutEmpty() {
        // Empty and failed loads both set the Progress state first and then fade the overlay out
        // so that state can be seen.
        mProgress.loadingSuccessButEmpty();
        hideLoadingView();
    }

    @Override
    public void onLayoutFailed() {
        if(VolleyTrigger.getNetHelper().isConnected()) {
            mProgress.error(-1, "服务器开小差了，请稍候重试", "再试一次");
        } else {
            mProgress.networkblocked();
        }
        hideLoadingView();
    }

    @Override
    public void onDataLoadFinished(final LaunchPadLayoutView launchPadLayoutView) {
        // Both delayed tasks check mLaunchPadLayoutView, so neither acts after onDestroy. The
        // scroll runs after 500 ms, when the fades below last 500 ms, and the guide runs after
        // 1000 ms.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLaunchPadLayoutView == null) {
                    return;
                }
                mLaunchPadLayoutView.smoothScrollToTop();
            }
        }, 500);

        // 延迟加载
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLaunchPadLayoutView == null) {
                    return;
                }
                showGuide(getContext());
            }
        }, 1000);

        mProgress.loadingSuccess();
        // With the overlay visible, the swap waits until the overlay has faded out. When a
        // different view reported, the old one is destroyed and removed, and the new one is
        // adopted, shown and given the scroll listener. In every case the overlay ends as GONE.
        if (mFrameLoading != null && mFrameLoading.getVisibility() == View.VISIBLE) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(500);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Swap and overlay hide run under a lock on the fragment.
                    synchronized (LaunchpadFragment.this) {
                        if (launchPadLayoutView != null && mLaunchPadLayoutView != launchPadLayoutView) {
                            if (mLaunchPadLayoutView != null) {
                                mLaunchPadLayoutView.destroy();
                            }
                            mFrameRoot.removeView(mLaunchPadLayoutView);
                            mLaunchPadLayoutView = launchPadLayoutView;
                            mLaunchPadLayoutView.setVisibility(View.VISIBLE);
                            initLaunchPadLayoutListener();
                        }
                        mFrameLoading.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mFrameLoading.startAnimation(alphaAnimation);
        } else {
            // With no overlay, a null or already-current view needs no swap, nor does any view once
            // onDestroy has cleared mLaunchPadLayoutView. Otherwise the new view is shown as the old
            // one fades out, and the old one is dropped at the end.
            if(launchPadLayoutView == null || mLaunchPadLayoutView == null) {
                return;
            }
            if (mLaunchPadLayoutView == launchPadLayoutView) {
                return;
            }
            // The fade-out is played on the old view; the new one is made visible when the
            // animation starts, so both overlap for the 500 ms duration.
            Animation alphaAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
            alphaAnimation.setDuration(500);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    launchPadLayoutView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (mLaunchPadLayoutView != null) {
                        mLaunchPadLayoutView.destroy();
                    }
                    mFrameRoot.removeView(mLaunchPadLayoutView);
                    mLaunchPadLayoutView = launchPadLayoutView;
                    initLaunchPadLayoutListener();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mLaunchPadLayoutView.startAnimation(alphaAnimation);
        }
    }

    private void showloadingView() {
        if (mFrameLoading == null) {
            return;
        }
        // Made visible before the fade-in starts so the animation is drawn from alpha 0.
        mFrameLoading.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mFrameLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mFrameLoading.startAnimation(alphaAnimation);
    }

    private void hideLoadingView() {
        if (mFrameLoading == null) {
            return;
        }
        // An overlay that is already hidden is left alone, so repeated empty or failed callbacks
        // do not replay the fade.
        if (mFrameLoading.getVisibility() != View.VISIBLE) {
            return;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mFrameLoading.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mFrameLoading.startAnimation(alphaAnimation);
    }

    /**
     * 显示提示
     * */
    private void showGuide(Context context){

        // The verify prompt preference defaults to false when it is unset.
        boolean needShowVerifyAlertOnMain = LocalPreferences.getBoolean(
                getActivity(),
                "pref_key_need_show_verify_alert_on_main",
                false);

        // The preference check and the launch-pad scene config check run independently, so
        // GuideIndicateManager.checkShow may be consulted twice in one call.
        if (!needShowVerifyAlertOnMain) {
            // 不显示认证提示
        } else {
            // 显示验证提示
            if (GuideIndicateManager.getInstance(context).checkShow(context)) {
                GuideIndicateManager.getInstance(context).show();
            }
        }

        if (SharedPreferenceManager.getLaunchpadSceneConfig(context)) {
            if (GuideIndicateManager.getInstance(context).checkShow(context)) {
                GuideIndicateManager.getInstance(context).show();
            }
        }

    }


    /**
     * An empty result has no retry action; the Progress empty state stays until another reload.
     */
    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
        showloadingView();
        mLaunchPadLayoutView.update();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        showloadingView();
        mLaunchPadLayoutView.update();
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            // Only a click whose view id is frame_loading reloads the layout; clicks reported for
            // any other id are ignored.
            if(view.getId() == R.id.frame_loading) {
                mLaunchPadLayoutView.update();
            }
        }
    };
}
