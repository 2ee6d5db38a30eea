package com.taltevo.android.vendor.main.fragment;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.DeveloperOptionsActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.message.session.SessionFragment;
import com.taltevo.android.modual.address.fragment.AllAddressFragment;
import com.taltevo.android.modual.auth.AuthUtils;
import com.taltevo.android.modual.mine.fragment.EnrollOfMineActivity;
import com.taltevo.android.modual.mine.fragment.PostAndActivityOfMineFragment;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.ListTreasureRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.adapter.MainFragmentPagerAdapter;
import com.taltevo.android.vendor.modual.workflow.MyTaskApplyActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.user.ListTreasureResponse;
import com.taltevo.rest.user.ListTreasureRestResponse;
import com.taltevo.rest.user.UserInfo;

/**
 *  我
 */

public class AccountFragment extends BaseFragment implements ChangeNotifier.ContentListener, RestCallback, TaltevoApp.OnContextChangedListener{
    private static final String TAG = AccountFragment.class.getSimpleName();

    private static final int DELAY_MSG = 200;
    private static final int MSG_REFRESH_ADDRESS_HINT = 0;
    private static final int MSG_NEW_HINT = 1;

    private static final int NET_ID_LIST_TREASURE = 1;

    private TextView mTvName;

    private TextView mTvRegistDays;

    private TextView mTvCouponCount;

    private TextView mTvOrderCount;

    private TextView mTvBiz;

    private TextView mTvAddressInfo;

    private CircleImageView mImgAvatar;

    private UserInfo mUserInfo;

    // 未读消息个数
    private int mUnReadMsgCount = 0;

    private ChangeNotifier mNotifier;

    private Toolbar mToolbar;

    private boolean mIsIndexTab = false;

    String mOrderUrl;

    String mCouponsUrl;

    String mBizUrl;

    private Integer mHasAppliedBiz;

    // 摇一摇设置权限
    private byte shakeOpenDoorUser;
    private byte shakeOpenDoorNamespace;

    private LinearLayout mLayoutDeveloper;

    private NetHelper.NetStateListener mNetStateListener = new NetHelper.NetStateListener() {
        @Override
        public void onStateChange(boolean isNetworkAvailable) {
            if(!isNetworkAvailable){
                return;
            }

            listTreasure();
        }
    };

    public static AccountFragment newInstance() {
        return new AccountFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parseArgument();
        initViews();
        initListeners();
        initData();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (!mIsIndexTab) {
            menu.clear();
            inflater.inflate(R.menu.menu_main_account, menu);
            MenuItem item = menu.findItem(R.id.menu_alert);
            menu.findItem(R.id.menu_settings).setIcon(R.drawable.ic_menu_setting_grey);

            if (mUnReadMsgCount > 0) {
                item.setIcon(R.drawable.ic_option_session_grey_with_new);
            } else {
                item.setIcon(R.drawable.ic_option_session_grey);
            }
        }
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (!AccessController.verify(getActivity(), Access.AUTH)) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.menu_settings:
                SettingsFragment.actionActivity(getContext(), shakeOpenDoorNamespace, shakeOpenDoorUser);
                if (mIsIndexTab) {
                    int position =  MainFragmentPagerAdapter.getSectionPosition(AccountFragment.class.getName());
                    StatisticsUtils.logNavigationClick("Settings",position);
                }
                return true;
            case R.id.menu_alert:
                FragmentLaunch.launch(getActivity(), SessionFragment.class);
                if (mIsIndexTab) {
                    int position =  MainFragmentPagerAdapter.getSectionPosition(AccountFragment.class.getName());
                    StatisticsUtils.logNavigationClick("MessageBox",position);
                }
                return true;
            default:
                break;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        TaltevoApp.getNetHelper().addWeakListener(mNetStateListener);
        updateUserAccountInfo();
    }

    @Override
    public void onStop() {
        TaltevoApp.getNetHelper().removeWeakListener(mNetStateListener);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (mNotifier != null) {
            mNotifier.unregister();
            mNotifier = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onContentDirty(Uri uri) {
        if (!isAdded()) {
            return;
        }

        if (CacheProvider.CacheUri.CONVERSATION_MESSAGE.equals(uri)) {
            mMainHandler.removeMessages(MSG_NEW_HINT);
            mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
        } else if (CacheProvider.CacheUri.CONTENT_USER_URI.equals(uri)) {
            updateUserAccountInfo();
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request == null ||
                response == null) {
            return false;
        }

        switch (request.getId()) {
            case NET_ID_LIST_TREASURE:
                if (getActivity() == null) {
                    return false;
                }
                updateTreasureInfo(((ListTreasureRestResponse) response).getResponse());
                if (((ListTreasureRestResponse) response).getResponse() == null) {
                    return false;
                }

                LocalPreferences.saveString(getActivity(), "key_biz_entry_cache", ((ListTreasureRestResponse) response).getResponse().getBusinessUrl());
                LocalPreferences.saveString(getActivity(), "key_biz_realm", ((ListTreasureRestResponse) response).getResponse().getBusinessRealm());
                break;
        }

        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {


        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState) {
            case DONE:
                break;
            default:
                break;
        }
    }

    @Override
    public void onContextChanged() {
        if (!isAdded()) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainHandler.sendEmptyMessage(MSG_REFRESH_ADDRESS_HINT);
            }
        });
    }

    private void initData() {
        listTreasure();
        updateUserAccountInfo();

        mNotifier = new ChangeNotifier(getActivity(), new Uri[]{CacheProvider.CacheUri.CONVERSATION_MESSAGE,
                CacheProvider.CacheUri.CONTENT_USER_URI}, this).register();

    }

    private void parseArgument() {
        // 判断是不是在 tabAct中
        if (getParentFragment() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).getMainFragment();
            mIsIndexTab = true;
        }
    }

    private void initViews() {
        if (mIsIndexTab) {

            // KitKat 及以上为状态栏留出空间
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                // do nothing
            } else {
                getView().setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
            }

            // 加载自定义的toolbar
            findViewById(R.id.layout_toolbar).setVisibility(View.VISIBLE);
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            mToolbar.setTitle(R.string.combo_account);
            mToolbar.inflateMenu(R.menu.menu_main_account);
            mToolbar.getMenu().findItem(R.id.menu_settings).setIcon(R.drawable.ic_menu_setting_grey);
            // menu
            mToolbar.setOnMenuItemClickListener(mOnMenuItemClickListener);

        } else {
            setTitle(R.string.combo_account);
        }

        mImgAvatar = (CircleImageView) findViewById(R.id.img_avatar);
        mTvName = (TextView) findViewById(R.id.tv_name);

        mTvRegistDays = (TextView) findViewById(R.id.tv_regist_days);
        mTvCouponCount = (TextView) findViewById(R.id.tv_coupon_count);
        mTvOrderCount = (TextView) findViewById(R.id.tv_order_count);
        mTvBiz = (TextView) findViewById(R.id.tv_biz);
        mTvAddressInfo = (TextView) findViewById(R.id.tv_addr_hint);
        mTvAddressInfo.setText(AuthUtils.getAuthTypeName(getActivity()));
        mLayoutDeveloper = (LinearLayout)findViewById(R.id.layout_developer);

        // 开发者选项
        if (StaticUtils.isDebuggable()) {
            mLayoutDeveloper.setVisibility(View.VISIBLE);
        }

        // 默认隐藏
        findViewById(R.id.layout_biz).setVisibility(View.GONE);

        updateMenu();
    }

    final void updateMenu() {
        // 未读消息个数
        mUnReadMsgCount = TaltevoApp.getUserMessageApp().getUnreadCount();

        if (mIsIndexTab) {
            if (mUnReadMsgCount == 0) {
                mToolbar.getMenu().findItem(R.id.menu_alert).setIcon(R.drawable.ic_option_session_grey);
            } else {
                mToolbar.getMenu().findItem(R.id.menu_alert).setIcon(R.drawable.ic_option_session_grey_with_new);
            }
        } else {
            if (!isAdded()) {
                return;
            }

            if (isDetached()) {
                return;
            }
            getActivity().invalidateOptionsMenu();
        }
    }

    private void initListeners() {
        mImgAvatar.setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_user_info).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_coupon).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_order).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_family_info).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_biz).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_post_of_mine).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_apply_of_mine).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_favorite_of_mine).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_enroll_of_mine).setOnClickListener(mMildClickListener);
        mLayoutDeveloper.setOnClickListener(mMildClickListener);
        TaltevoApp.bindContext(this);
    }

    private void updateUserAccountInfo() {
        if (!LocalPreferences.isLoggedIn(getActivity())) {
            mTvRegistDays.setVisibility(View.GONE);
            mImgAvatar.setBackgroundResource(R.drawable.default_avatar_person);
            return;
        }

        mUserInfo = UserCacheSupport.get(getActivity());
        if (mUserInfo == null) {
            return;
        }

        // 昵称
        mTvName.setText(mUserInfo.getNickName());
        // 注册天数
        if (!Utils.isNullString(mUserInfo.getRegisterDaysDesc())) {
            mTvRegistDays.setText(Html.fromHtml(mUserInfo.getRegisterDaysDesc()));
            mTvRegistDays.setVisibility(View.VISIBLE);
        } else {
            mTvRegistDays.setVisibility(View.GONE);
        }
        // 头像
        RequestManager.applyPortrait(mImgAvatar, R.color.bg_transparent, R.drawable.default_avatar_person, mUserInfo.getAvatarUrl());

    }

    private void updateTreasureInfo(ListTreasureResponse response) {
        if (response == null) {
            return;
        }
        mTvCouponCount.setText(String.valueOf(response.getCouponCount() == null
                || response.getCouponCount() < 0 ? 0 : response.getCouponCount()));
        mTvOrderCount.setText(String.valueOf(response.getOrderCount() == null
                || response.getOrderCount() < 0 ? 0 : response.getOrderCount()));

        mOrderUrl = response.getMyOrderUrl();
        mCouponsUrl = response.getMyCoupon();

        mBizUrl = response.getApplyShopUrl();
        mHasAppliedBiz = response.getIsAppliedShop();
        if (mHasAppliedBiz == null) {
            mTvBiz.setText(R.string.menu_biz_create);
        } else {

            if (mHasAppliedBiz != 0) {
                mTvBiz.setText(R.string.menu_biz);
            } else {
                mTvBiz.setText(R.string.menu_biz_create);
            }
        }
        //是否有摇一摇权限
        shakeOpenDoorUser = response.getShakeOpenDoorUser() == null ? 0 :response.getShakeOpenDoorUser();
        shakeOpenDoorNamespace = response.getShakeOpenDoorNamespace() == null ? 0 : response.getShakeOpenDoorNamespace();
        SharedPreferenceManager.saveShakeConfig(getActivity(),!(TrueOrFalseFlag.FALSE.getCode().byteValue() == shakeOpenDoorUser));

        SharedPreferenceManager.saveString(getActivity(),"key_point_rule_url",response.getPointRuleUrl());
    }

    private void listTreasure() {
        ListTreasureRequest request = new ListTreasureRequest(getActivity());
        request.setId(NET_ID_LIST_TREASURE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }


    final void actionUrl(String url) {
        UrlHandler.redirect(getActivity(), url);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.img_avatar:
                case R.id.layout_user_info:
                    if (LocalPreferences.isLoggedIn(getActivity())) {
                        MyProfileEditorActivity.actionActivity(getActivity());
                    } else {
                        LogonActivity.fromTourist(getActivity());
                    }
                    break;
                // 我的优惠券
                case R.id.layout_coupon:
                    if (!AccessController.verify(getActivity(), Access.AUTH)) {
                        return;
                    }

                    actionUrl(mCouponsUrl);
                    break;
                // 我的订单
                case R.id.layout_order:
                    if (!AccessController.verify(getActivity(), Access.AUTH)) {
                        return;
                    }

                    actionUrl(mOrderUrl);
                    break;
                // 我的地址
                case R.id.layout_family_info:
                    if (!AccessController.verify(getActivity(), Access.AUTH)) {
                        return;
                    }

                    AllAddressFragment.actionActivity(getActivity());
                    break;
                // 商家创建（我要开店）
                case R.id.layout_biz:
                    if (!AccessController.verify(getActivity(), Access.AUTH)) {
                        return;
                    }
                    actionUrl(mBizUrl);
                    break;
                case R.id.layout_post_of_mine:
                    if (!AccessController.verify(getActivity(), Access.AUTH)) {
                        return;
                    }

                    PostAndActivityOfMineFragment.actionActivity(getActivity(), 1);
                    break;
                case R.id.layout_apply_of_mine:
                    if (!AccessController.verify(getActivity(), Access.AUTH)) {
                        return;
                    }

                    MyTaskApplyActivity.actionActivity(getActivity());
                    break;
                case R.id.layout_favorite_of_mine:
                    if (!AccessController.verify(getActivity(), Access.AUTH)) {
                        return;
                    }

                    PostAndActivityOfMineFragment.actionActivity(getActivity(), 2);
                    break;
                case R.id.layout_enroll_of_mine:
                    if (!AccessController.verify(getActivity(), Access.AUTH)) {
                        return;
                    }

                    EnrollOfMineActivity.actionActivity(getActivity());
                    break;
                case R.id.layout_developer:
                    DeveloperOptionsActivity.action(getActivity());
                    break;
                default:
                    break;
            }
        }
    };


    Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) {
                return;
            }

            switch (msg.what) {
                case MSG_NEW_HINT:
                    updateMenu();
                    break;
                case MSG_REFRESH_ADDRESS_HINT:
                    mTvAddressInfo.setText(AuthUtils.getAuthTypeName(getActivity()));
                    break;
            }
        }
    };

    private Toolbar.OnMenuItemClickListener mOnMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (!AccessController.verify(getActivity(), Access.AUTH)) {
                return true;
            }

            switch (item.getItemId()) {
                case R.id.menu_settings:
                    SettingsFragment.actionActivity(getContext(), shakeOpenDoorNamespace, shakeOpenDoorUser);
                    if (mIsIndexTab) {
                        int position =  MainFragmentPagerAdapter.getSectionPosition(AccountFragment.class.getName());
                        StatisticsUtils.logNavigationClick("Settings",position);
                    }
                    break;
                case R.id.menu_alert:
                    FragmentLaunch.launch(getActivity(), SessionFragment.class);
                    if (mIsIndexTab) {
                        int position =  MainFragmentPagerAdapter.getSectionPosition(AccountFragment.class.getName());
                        StatisticsUtils.logNavigationClick("MessageBox",position);
                    }
                    break;
            }
            return true;
        }
    };

}
