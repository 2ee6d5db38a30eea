/*
 * Shows a swipeable set of guidance images loaded from the app's assets, together with a
 * phone-and-password sign-in form. onCreate marks the first launch as done and loads every file
 * under the guidance asset folder into mIds. If the folder lists no files, it opens LogonActivity
 * instead; otherwise it builds the pager, whose adapter reads mIds, and wires the listeners. The
 * sign-in options panel fades in only on the last page, or at once when there is a single image.
 * Pressing sign in runs check and then logon, and this activity's own RestCallback methods drive
 * the button state and, on success, post a LogonEvent and open MainActivity.
 */
package com.taltevo.android.vendor.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.DeveloperOptionsActivity;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.LogonRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.sdk.widget.explosionfield.ExplosionCallback;
import com.taltevo.android.sdk.widget.explosionfield.ExplosionField;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.support.common.Vendor;
import com.taltevo.android.tools.EncryptUtils;
import com.taltevo.android.tools.LoginUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.user.account.ChoiceCountryAndRegionActivity;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.user.account.PasswordForgottenActivity;
import com.taltevo.android.user.account.SignUpActivity;
import com.taltevo.android.user.account.widget.SeePasswordToggleView;
import com.taltevo.android.volley.AuthorizationState;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.region.RegionCodeDTO;
import com.taltevo.rest.user.LogonCommand;

import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The class implements RestCallback without type arguments, so raw-type warnings are suppressed.
 */
@SuppressWarnings("rawtypes")
public class AppGuidanceActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Request code passed to the region picker; onActivityResult matches it to read the chosen
     * region back.
     */
    private static final int REQUEST_CODE_REGION = 101;
    /**
     * Asset folder whose file names are listed and loaded as guidance pages; each file is opened
     * as ASSETS_GUIDANCE_DIR + "/" + name.
     */
    public static final String ASSETS_GUIDANCE_DIR = "guidance";

    private int mShowPaintedEggshell;
    /**
     * Set in onResume so the global layout listener skips the first layout pass after resuming.
     */
    private boolean resume = false;

    private ViewPager mPager;
    private TextView mTvRegionCode;
    private EditText mEtPhone;
    private EditText mEtPassword;
    private SubmitButton mBtnSignIn;
    private SeePasswordToggleView mSeePasswordToggleView;

    private ImageView imgLogo;
    private RelativeLayout layoutOptions;

    private MyPagerAdapter mAdapter;
    private ExplosionField explosionField;

    /**
     * Guidance images in the order the asset listing returned them. The array stays null when the
     * folder could not be listed or is empty, and a single entry is null when its file could not
     * be opened.
     */
    private BitmapDrawable[] mIds;

    /**
     * Region picked in the region screen; it stays null until a result arrives, and logon passes
     * it to LoginUtils.getRegionCode as it is.
     */
    private RegionCodeDTO mCurrentRegion;

    public static void actionActivity(Activity activity) {
        Intent intent = new Intent(activity, AppGuidanceActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Runs on the main thread. A LogonEvent with state 3, the same value onRestComplete posts,
     * closes this screen unless it is already finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogonEvent(LogonEvent event) {
        if (null == event) {
            return;
        }

        if (3 == event.state) {
            if (isFinishing()) {
                return;
            }

            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From KitKat on, the navigation bar starts translucent; onPageSelected clears the flag on
        // the last page and sets it again on the others.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            // do nothing
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_app_guidance);

        /**
         * 修改 APP 第一次启动标识
         */
        LocalPreferences.saveBoolean(this, "pref_key_first_time_open", false);
        // Must run before the mIds check below and before initViews, both of which read mIds.
        loadDataFromAsserts();

        // With no guidance files there is nothing to page through, so the plain logon screen opens
        // instead and this one closes without building any views.
        if (null == mIds || 0 == mIds.length) {
            LogonActivity.actionActivity(this);
            finish();
            return;

        } else {
            initViews();
            initListeners();
        }
    }

    @Override
    public void onBackPressed() {
        // 注销登录
        EventBus.getDefault().post(new AuthChangedEvent(AuthorizationState.EXIT.code));

        // The EXIT auth change is posted before the default handling closes the activity.
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears focus from both fields on each resume. The null checks cover the path where
        // onCreate returned early and the views were never looked up.
        if (null != mEtPhone) {
            mEtPhone.clearFocus();
        }

        if (null != mEtPassword) {
            mEtPassword.clearFocus();
        }

        // Makes the next onGlobalLayout call a no-op, so logo visibility is not judged from the
        // layout pass that resuming triggers.
        resume = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, including those for request codes this class
        // does not handle.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_REGION: {
                if (data == null) {
                    return;
                }
                // The picker returns the region as JSON under region_json. It is parsed back into
                // a RegionCodeDTO, and its code is shown in the region text view.
                String json = data.getStringExtra("region_json");
                mCurrentRegion = GsonHelper.fromJson(json, RegionCodeDTO.class);
                mTvRegionCode.setText(mCurrentRegion.getRegionCode());

                break;
            }

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /** 初始化所有 view */
    private void initViews() {
        // viewpager
        mPager = (ViewPager) findViewById(R.id.pager);

        // logo
        imgLogo = (ImageView) findViewById(R.id.img_logo);
        // The logo drawable is looked up by name at runtime. getIdentifier returns 0 when no such
        // drawable exists, and in that case the layout's default image stays.
        int drawableId = getResources().getIdentifier("ic_account_launcher", "drawable", getPackageName());
        if (0 == drawableId) {
            // do nothing
        } else {
            imgLogo.setImageResource(drawableId);
        }

        // 登录选项
        layoutOptions = (RelativeLayout) findViewById(R.id.layout_options);
        // Hidden at start; options shows it again depending on the page count.
        layoutOptions.setVisibility(View.GONE);

        // 区号/登录
        mTvRegionCode = (TextView) findViewById(R.id.tv_region_code);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mSeePasswordToggleView = (SeePasswordToggleView) findViewById(R.id.see_password_toggle_view);
        mSeePasswordToggleView.setEditText(mEtPassword);
        mBtnSignIn = (SubmitButton) findViewById(R.id.btn_sign_in);

        // copyright
        TextView tvCopyRight = (TextView) findViewById(R.id.tv_copyright);
        String copyRight = Vendor.copyright();
        tvCopyRight.setText(copyRight);

        // 登录选项
        if (mIds.length > 1) {
            // With several images, the options wait for the last page. With one image, that page
            // is already the last, so they appear after the 300 ms delay in options.
            options(false);
        } else {
            options(true);
        }

        // viewpager
        mAdapter = new MyPagerAdapter(this);
        mPager.setAdapter(mAdapter);

        // Attaches the overlay that toDevOptions uses for its explosion animation.
        explosionField = ExplosionField.attach2Window(this);

        // 配置区号选择的显示
        LoginUtils.configRegionPickerVisible(findViewById(R.id.layout_region_code), findViewById(R.id.iv_phone));

        // 刷新登录按钮的状态
        refreshSignUpButtonStatus();
    }

    /** 初始化所有事件监听器 */
    private void initListeners() {

        // logo
        setOnClickListener(R.id.img_logo);

        // 区号/登录
        setOnClickListener(R.id.tv_region_code);
        setOnClickListener(R.id.btn_sign_in);

        setOnClickListener(R.id.tv_password_forgetten);
        setOnClickListener(R.id.tv_regist);
        setOnClickListener(R.id.tv_copyright);
        setOnClickListener(R.id.tv_hangout);

        /** 用户手机号、密码输入框的变化监听器 */
        mEtPhone.addTextChangedListener(mTextWatcher);
        mEtPassword.addTextChangedListener(mTextWatcher);

        // Page changes decide whether the options panel is shown. For example, with 3 images only
        // position 2 shows it and clears translucent navigation, while positions 0 and 1 hide it
        // again and restore the flag.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == mIds.length - 1) {
                    options(true);

                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                        // do nothing
                    } else {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    }
                } else {
                    options(false);

                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                        // do nothing
                    } else {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Watches the content view's layout so the logo can be hidden while the soft keyboard is
        // shown.
        initKeyBoardListener();
    }

    /**
     * Every click registered here goes to the one MildClickListener, which dispatches on the view
     * id.
     */
    private void setOnClickListener(int id) {
        findViewById(id).setOnClickListener(mMildClickListener);
    }

    /**
     * Shared by the phone and password fields; after each edit the sign-in button state is
     * recomputed.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshSignUpButtonStatus();
        }
    };

    /**
     * Sets the button to state 1 only when both phone and password are non-empty, and to 0
     * otherwise. In debuggable builds it returns first and never changes the state.
     */
    private void refreshSignUpButtonStatus() {
        if (StaticUtils.isDebuggable()) {
            return;
        }

        if (null == mEtPhone) {
            mBtnSignIn.updateState(0);
            return;
        }

        String phone = mEtPhone.getText().toString();
        if (Utils.isNullString(phone)) {
            mBtnSignIn.updateState(0);
            return;
        }

        if (null == mEtPassword) {
            mBtnSignIn.updateState(0);
            return;
        }

        String password = mEtPassword.getText().toString();
        if (Utils.isNullString(password)) {
            mBtnSignIn.updateState(0);
            return;
        }

        mBtnSignIn.updateState(1);
    }

    /** 按钮单击事件监听器 */
    private MildClickListener mMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {

                case R.id.tv_copyright:
                case R.id.img_logo:
                    toDevOptions(v);
                    break;

                case R.id.tv_region_code:
                    // The region chosen there comes back through onActivityResult under
                    // REQUEST_CODE_REGION.
                    ChoiceCountryAndRegionActivity.actionActivityForResult(AppGuidanceActivity.this, REQUEST_CODE_REGION);
                    break;
                case R.id.btn_sign_in: {
                    // 检查输入
                    if (!check()) {
                        return;
                    }

                    // 隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden only when some view holds focus, since the window
                    // token comes from that view.
                    View focusView = getCurrentFocus();
                    if (focusView != null) {
                        imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // Runs only after check passed, so both fields are known to be filled here.
                    logon();
                    break;
                }
                case R.id.tv_regist:
                    SignUpActivity.actionActivity(AppGuidanceActivity.this);
                    break;
                case R.id.tv_password_forgetten:
                    PasswordForgottenActivity.actionActivity(AppGuidanceActivity.this);
                    break;
                case R.id.tv_hangout:
                    // Enters MainActivity without signing in; this activity is not finished here.
                    MainActivity.actionActivity(AppGuidanceActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    /***************************
     * 彩蛋
     ***************************/
    final void toDevOptions(final View view) {
        // 点击超过5次后打开开发者选项
        mShowPaintedEggshell += 1;

        // Only taps 1 through 5 are counted. The sixth tap resets the counter and starts the
        // explosion, so developer options open on every sixth tap.
        if (mShowPaintedEggshell <= 5) {
            return;
        }

        mShowPaintedEggshell = 0;

        // 爆炸动画结束后打开开发者选项
        explosionField.explode(view, new ExplosionCallback() {

            @Override
            public void onExplosionEnd() {
                DeveloperOptionsActivity.action(AppGuidanceActivity.this);
            }
        });
    }

    /**
     * Opens an asset by path and decodes it into a BitmapDrawable. On an IOException it logs the
     * error and returns null. The stream is closed in finally whether or not decoding succeeded.
     */
    private BitmapDrawable getDrawable(String name) {
        InputStream is = null;
        try {
            is = getAssets().open(name);
            return new BitmapDrawable(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null == is) {
                //do nothing
            } else {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    private void loadDataFromAsserts() {
        try {
            // list returns bare entry names, and mIds keeps their order for the pager. An empty
            // list leaves mIds null, which onCreate treats the same as a missing folder.
            String[] names = getAssets().list(ASSETS_GUIDANCE_DIR);
            if (null == names) {
                return;
            }

            if (names.length > 0) {
                mIds = new BitmapDrawable[names.length];

                for (int i = 0; i < names.length; i++) {
                    // Each name is joined with the folder path because list returns names relative
                    // to the folder.
                    mIds[i] = getDrawable(ASSETS_GUIDANCE_DIR + "/" + names[i]);
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Pager over mIds with one page per image. Each page is a freshly inflated view that is added
     * on instantiate and removed on destroy. The view itself serves as the key object, and
     * isViewFromObject compares the two by identity.
     */
    class MyPagerAdapter extends PagerAdapter {

        private Context context;

        public MyPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return mIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == (object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(context, R.layout.pager_item_app_guidance, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.pager_item);
            BitmapDrawable currentDrawable = mIds[position];
            // The drawable is also stored as the view's tag.
            imageView.setImageBitmap(currentDrawable.getBitmap());
            view.setTag(currentDrawable);
            container.addView(view);
            return view;
        }


    }

    /**
     * Passing true fades the panel in after a 300 ms delay posted on a new Handler; passing false
     * hides it at once. The posted show is not cancelled, so a hide that follows within those 300
     * ms is overridden when the show runs.
     */
    private void options(boolean b) {
        if (b) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation animation = AnimationUtils.loadAnimation(AppGuidanceActivity.this, R.anim.fade_in);
                    layoutOptions.setAnimation(animation);
                    layoutOptions.setVisibility(View.VISIBLE);
                }
            }, 300);

        } else {
            layoutOptions.setVisibility(View.GONE);
        }
    }

    /** 在DEBUG模式下填充密码 */
    private void fillinPassword() {
        // Acts only in debuggable builds, and only when a phone number is entered and the password
        // is empty. It then fills in a fixed password before validation runs.
        if (!StaticUtils.isDebuggable()) {
            return;
        }

        if (Utils.isNullString(mEtPhone.getText().toString())) {
            return;
        }

        if (!Utils.isNullString(mEtPassword.getText().toString())) {
            return;
        }
        mEtPassword.setText("123456");
    }

    /** 检查输入 */
    final boolean check() {
        // 在DEBUG模式下填充密码
        fillinPassword();

        // The order of checks decides which message appears: an empty phone is reported before the
        // region format check and before the password check.
        if (TextUtils.isEmpty(mEtPhone.getText())) {
            /**
             * 请先完善手机号码
             */
            ToastManager.showToastShort(this, R.string.sign_up_no_phone);
            return false;
        }

        // 中国区号需要验证手机号
        if (LoginUtils.isChinaRegion(mTvRegionCode.getText().toString())) {
            // The stricter phone-format check applies only when the region text is a China code.
            // On failure this method returns false without showing a toast of its own.
            if (!LoginUtils.checkPhone(mEtPhone)) {
                return false;
            }
        }

        if (TextUtils.isEmpty(mEtPassword.getText())) {
            /**
             * 请输入密码
             */
            ToastManager.showToastShort(this, R.string.sign_in_no_password);
            return false;
        }

        return true;
    }

    final void logon() {
        // Builds the logon command from the form. The password is sent as a SHA-256 digest of the
        // typed text, together with the device id, the build namespace and the region code derived
        // from mCurrentRegion.
        LogonCommand cmd = new LogonCommand();
        cmd.setUserIdentifier(mEtPhone.getText().toString());
        cmd.setPassword(EncryptUtils.digestSHA256(mEtPassword.getText().toString()));
        cmd.setDeviceIdentifier(LocalPreferences.getDeviceID(this));
        cmd.setNamespaceId(BuildConfig.NAMESPACE);
        cmd.setRegionCode(LoginUtils.getRegionCode(mCurrentRegion));
        LogonRequest request = new LogonRequest(this, cmd);
        request.setRestCallback(this);
        // Because this activity is set as the RestCallback, results come back through
        // onRestStateChanged, onRestComplete and onRestError below.
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Posts LogonEvent(3), the state onLogonEvent reacts to, then opens MainActivity for the
        // signed-in user and closes this screen.
        EventBus.getDefault().post(new LogonEvent(3));

        mBtnSignIn.updateState(1);
        MainActivity.actionByLogon(this);

        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // On error, the local state is marked offline and the button returns to state 1 so the
        // form can be submitted again.
        LocalPreferences.offLine(this);
        mBtnSignIn.updateState(1);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Maps the request lifecycle onto button states: RUNNING shows state 2, and each other
        // listed state restores state 1.
        switch (state) {
            case READY:
                mBtnSignIn.updateState(1);
                break;
            case RUNNING:
                mBtnSignIn.updateState(2);
                break;
            case DONE:
                mBtnSignIn.updateState(1);
                break;
            case FAILED:
                mBtnSignIn.updateState(1);
                break;
        }
    }

    /** 键盘弹出时隐藏 logo，onResume 后的第一次布局回调跳过 */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // The first layout pass after onResume only clears the flag. Later passes ask
            // SmileyUtils whether the keyboard is shown and hide the logo area while it is.
            if (AppGuidanceActivity.this.resume) {
                AppGuidanceActivity.this.resume = false;
            } else {

                View decorView = AppGuidanceActivity.this.getWindow().getDecorView();
                final View rootView = decorView.findViewById(android.R.id.content);

                View layoutImageLogo = findViewById(R.id.layout_image_logo);
                layoutImageLogo.setVisibility(SmileyUtils.isKeyboardShown(rootView) ? View.GONE : View.VISIBLE);
            }
        }
    };

    /**
     * The listener sits on the window's content view, so every layout of that view runs the
     * keyboard check again.
     */
    private void initKeyBoardListener() {
        View decorView = AppGuidanceActivity.this.getWindow().getDecorView();
        final View rootView = decorView.findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

}
