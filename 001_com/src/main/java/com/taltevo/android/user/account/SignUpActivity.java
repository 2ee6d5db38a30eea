/*
 * Runs phone-number sign-up in two steps: the user picks a region and phone number and requests a
 * verification code, then enters the code and a password to verify and log on. The code request
 * goes through signUp the first time and through resendVerificationCode on a retry. The signup
 * token read from LocalPreferences is sent with the resend and verify calls. The fields startTime,
 * isVcodeRetry, mRegionToGetVCode and mPhoneToGetVCode drive a 60-second countdown that
 * updateButtonState refreshes every 500 ms. REST results come back through onRestComplete,
 * onRestError and onRestStateChanged, which branch on the request id set when each request is
 * built.
 */
package com.taltevo.android.user.account;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.AppAgreementsRequest;
import com.taltevo.android.rest.user.ResendVerificationCodeByAppKeyRequest;
import com.taltevo.android.rest.user.SignUpByAppKeyRequest;
import com.taltevo.android.rest.user.VerifyAndLogonRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.EncryptUtils;
import com.taltevo.android.tools.LoginUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.user.account.widget.SeePasswordToggleView;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.region.RegionCodeDTO;
import com.taltevo.rest.user.GetAppAgreementCommand;
import com.taltevo.rest.user.ResendVerificationCodeCommand;
import com.taltevo.rest.user.SignupCommandByAppKey;
import com.taltevo.rest.user.VerifyAndLogonCommand;

import org.greenrobot.eventbus.EventBus;

public class SignUpActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Request code for the region picker; onActivityResult only handles results that carry this
     * code.
     */
    private final static int REQUEST_CODE_REGION = 101;
    /**
     * Countdown length in milliseconds: 1000 * 60 = 60,000, so 60 seconds between code requests.
     */
    private final static long TIME_LIMT = 1000 * 60;

    /**
     * Ids set on each request so the shared RestCallback methods can tell which call finished.
     */
    private final static int REST_SIGN_UP = 1;
    private final static int REST_VERIFY = 2;
    private final static int REST_RESEND_VCODE = 3;
    private final static int REST_APP_AGREEMENT = 4;

    private View mTopLayout;
    private View mLayoutRegionCode;
    TextView mTvRegionCode;
    EditText mEtPhone;
    private EditText mEtVCode;
    private ImageView mIvEditPhone;
    private Button mBtnVcodeTrigger;
    private SubmitButton mBtnSignUp;
    private EditText mEtPassword;
    private TextView mTvProtocal;
    private SeePasswordToggleView mSeePasswordToggleView;
    private RegionCodeDTO mCurrentRegion;

    /**
     * Set to true once a code request is sent, and reset when sign-up fails or returns an empty
     * token. It chooses between resend and a new sign-up, and which label the trigger shows.
     */
    volatile boolean isVcodeRetry = false;
    /**
     * Time in milliseconds of the last code request. Setting it to 0, or moving it back by
     * TIME_LIMT, ends the countdown on the next updateButtonState call.
     */
    long startTime;
    /**
     * Region and phone used by the last signUp call; isRegionOrPhoneModified compares the current
     * input against these two values.
     */
    private int mRegionToGetVCode = 0;
    private String mPhoneToGetVCode = "";
    /**
     * Label shown on the trigger after a countdown ends once a code has been requested; a running
     * countdown resets it to vcode_retry.
     */
    int mRetryHintResId = R.string.vcode_retry;

    /**
     * Starts this screen with no extras.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, SignUpActivity.class);
        context.startActivity(intent);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.imagebutton_back:
                    finish();
                    break;
                case R.id.iv_edit_phone:
                    // Moving startTime back by the full limit makes the gap negative, so the
                    // countdown ends at once. For example, 20 s after a request the gap is 40,000
                    // and it becomes -20,000. This re-enables the phone and region fields and
                    // shows the vcode_get label.
                    startTime -= TIME_LIMT;
                    mRetryHintResId = R.string.vcode_get;
                    updateButtonState();
                    mEtPhone.requestFocus();
                    mEtPhone.setSelection(mEtPhone.length());
                    break;
                case R.id.layout_region_code:
                    ChoiceCountryAndRegionActivity.actionActivityForResult(SignUpActivity.this, REQUEST_CODE_REGION);
                    break;
                case R.id.btn_vcode_triggle:
                    // The phone format is only checked for the China region. A resend happens only
                    // if a code was already requested for the same region and phone. Otherwise the
                    // stored token is cleared and a fresh signUp asks for a new one, so a token
                    // tied to an older number is not reused.
                    if (!LoginUtils.isChinaRegion(mTvRegionCode.getText().toString())
                            || LoginUtils.checkPhone(mEtPhone)) {
                        if (isVcodeRetry && !isRegionOrPhoneModified()) {
                            resendVerificationCode();
                        } else {
                            LocalPreferences.saveToken(SignUpActivity.this, "");
                            signUp();
                        }
                    }
                    break;
                case R.id.btn_sign_up:
                    commit();
                    break;
                case R.id.tv_protocol:
                    getAgreements();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat and later, translucent navigation is turned off. The top layout is padded by
        // the status bar height in initViews.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_sign_up);
        LocalPreferences.offLine(this);
        initViews();
        initListeners();
    }

    /**
     * The button states are computed once here, so both buttons start disabled while the fields
     * are empty.
     */
    private void initViews() {
        mTopLayout = findViewById(R.id.top_layout);
        mTopLayout.setPadding(0, DensityUtils.getStatusBarHeight(this), 0, 0);
        mLayoutRegionCode = findViewById(R.id.layout_region_code);
        mTvRegionCode = (TextView) findViewById(R.id.tv_region_code);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtVCode = (EditText) findViewById(R.id.et_vcode);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mIvEditPhone = (ImageView) findViewById(R.id.iv_edit_phone);
        mBtnVcodeTrigger = (Button) findViewById(R.id.btn_vcode_triggle);
        mBtnSignUp = (SubmitButton) findViewById(R.id.btn_sign_up);
        mSeePasswordToggleView = (SeePasswordToggleView) findViewById(R.id.see_password_toggle_view);
        mSeePasswordToggleView.setEditText(mEtPassword);
        initProtocal();
        LoginUtils.configRegionPickerVisible(findViewById(R.id.layout_region_code), findViewById(R.id.iv_phone));
        refreshVCodeButtonStatus();
        refreshSignUpButtonStatus();
    }

    // Replaces the links in the agreement text with spans that fetch the agreement URL
    private void initProtocal() {
        mTvProtocal = (TextView) findViewById(R.id.tv_protocol);
        mTvProtocal.setText(Html.fromHtml(getString(R.string.sign_up_checkbox_contract,
                getString(R.string.flavor_vi))));
        mTvProtocal.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the press colour that LinkMovementMethod paints on a
        // tapped link.
        mTvProtocal.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // Html.fromHtml produces URLSpans. The text is copied, all spans are cleared, and a
        // ProtocolUrlSpan is placed over each link range, so a tap calls getAgreements instead of
        // opening the link's href.
        CharSequence text = mTvProtocal.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) mTvProtocal.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for (URLSpan url : urls) {
                ProtocolUrlSpan protocolUrlSpan = new ProtocolUrlSpan();
                int start = sp.getSpanStart(url);
                int endLocation = sp.getSpanEnd(url);
                style.setSpan(protocolUrlSpan, start, endLocation, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            mTvProtocal.setText(style);
        }
    }

    private void initListeners() {
        setOnClickListener(R.id.imagebutton_back);
        setOnClickListener(R.id.iv_edit_phone);
        setOnClickListener(R.id.layout_region_code);
        setOnClickListener(R.id.btn_vcode_triggle);
        setOnClickListener(R.id.btn_sign_up);

        // Phone edits refresh both buttons. The code and password fields share mTextWatcher, which
        // refreshes only the sign-up button, because the code trigger depends on the phone alone.
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshVCodeButtonStatus();
                refreshSignUpButtonStatus();
            }
        });
        mEtVCode.addTextChangedListener(mTextWatcher);
        mEtPassword.addTextChangedListener(mTextWatcher);
    }

    /**
     * Every wired view goes through mMildClickListener, whose switch dispatches on the view id.
     */
    private void setOnClickListener(int id) {
        View view = findViewById(id);
        view.setOnClickListener(mMildClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_REGION:
                    if (null != data) {
                        String regionJson = data.getStringExtra("region_json");
                        mCurrentRegion = GsonHelper.fromJson(regionJson, RegionCodeDTO.class);
                        mTvRegionCode.setText(mCurrentRegion.getRegionCode());
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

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
     * The trigger is enabled whenever the phone text is non-empty. While a countdown runs,
     * updateButtonState disables it separately.
     */
    private void refreshVCodeButtonStatus() {
        if (mEtPhone == null) {
            mBtnVcodeTrigger.setEnabled(false);
            return;
        }

        String phone = mEtPhone.getText().toString();
        if (Utils.isNullString(phone)) {
            mBtnVcodeTrigger.setEnabled(false);
        } else {
            mBtnVcodeTrigger.setEnabled(true);
        }
    }

    /**
     * SubmitButton state 0 is used while any of phone, code or password is empty, and 1 once all
     * three are filled. State 2 is set while the verify request runs (see onRestStateChanged).
     */
    private void refreshSignUpButtonStatus() {
        if (mEtPhone == null) {
            mBtnSignUp.updateState(0);
            return;
        }

        String phone = mEtPhone.getText().toString();
        if (Utils.isNullString(phone)) {
            mBtnSignUp.updateState(0);
            return;
        }

        if (mEtVCode == null) {
            mBtnSignUp.updateState(0);
            return;
        }
        String vcode = mEtVCode.getText().toString();
        if (Utils.isNullString(vcode)) {
            mBtnSignUp.updateState(0);
            return;
        }

        if (mEtPassword == null) {
            mBtnSignUp.updateState(0);
            return;
        }

        String password = mEtPassword.getText().toString();
        if (Utils.isNullString(password)) {
            mBtnSignUp.updateState(0);
            return;
        }

        mBtnSignUp.updateState(1);
    }

    /**
     * Restarts the countdown before sending and reuses the stored token. The saved region and
     * phone are not updated, because this path is only taken when they are unchanged. Setting
     * isVcodeRetry keeps later taps on the resend path.
     */
    final void resendVerificationCode() {
        startTimer();
        ResendVerificationCodeCommand cmd = new ResendVerificationCodeCommand();
        cmd.setSignupToken(LocalPreferences.getToken(this));
        cmd.setNamespaceId(BuildConfig.NAMESPACE);
        cmd.setRegionCode(LoginUtils.getRegionCode(mCurrentRegion));
        ResendVerificationCodeByAppKeyRequest request = new ResendVerificationCodeByAppKeyRequest(this, cmd);
        request.setId(REST_RESEND_VCODE);
        request.setRestCallback(this);
        executeRequest(request.call());
        isVcodeRetry = true;
    }

    /**
     * The checks run in order and each failure returns without a request: empty phone, China phone
     * format, empty code, password check, and a missing token. The token check means a code must
     * have been requested before verifying.
     */
    final void commit() {
        if (TextUtils.isEmpty(mEtPhone.getText())) {
            ToastManager.showToastShort(this, R.string.sign_up_no_phone);
            return;
        }
        if (LoginUtils.isChinaRegion(mTvRegionCode.getText().toString()) && !LoginUtils.checkPhone(mEtPhone)) {
            return;
        }
        if (TextUtils.isEmpty(mEtVCode.getText())) {
            ToastManager.showToastShort(this, R.string.sign_up_no_vcode);
            return;
        }
        if (!LoginUtils.checkPassword(mEtPassword)) {
            return;
        }
        if (Utils.isNullString(LocalPreferences.getToken(this))) {
            ToastManager.showToastShort(this, R.string.toast_vcode_needed);
            return;
        }
        verifyAndLogon();
    }

    final void signUp() {
        // The region and phone are recorded before sending, so a later tap can detect edits
        // through isRegionOrPhoneModified. The tracking pid is cast to long for the channel id.
        String phone = mEtPhone.getText().toString();
        startTimer();
        mRegionToGetVCode = LoginUtils.getRegionCode(mCurrentRegion);
        mPhoneToGetVCode = phone;
        SignupCommandByAppKey cmd = new SignupCommandByAppKey();
        cmd.setType("mobile");
        cmd.setUserIdentifier(phone);
        cmd.setIfExistsThenOverride(0);
        cmd.setChannel_id((long)StaticUtils.getTrackPid());
        cmd.setNamespaceId(BuildConfig.NAMESPACE);
        cmd.setRegionCode(LoginUtils.getRegionCode(mCurrentRegion));
        SignUpByAppKeyRequest request = new SignUpByAppKeyRequest(this, cmd);
        request.setId(REST_SIGN_UP);
        request.setRestCallback(this);
        executeRequest(request.call());
        isVcodeRetry = true;
    }

    /**
     * Only asks for the agreement URL; onRestComplete opens the URL that comes back through
     * UrlHandler.
     */
    final void getAgreements() {
        GetAppAgreementCommand cmd = new GetAppAgreementCommand();
        cmd.setNamespaceId(BuildConfig.NAMESPACE);
        AppAgreementsRequest request = new AppAgreementsRequest(this, cmd);
        request.setId(REST_APP_AGREEMENT);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void verifyAndLogon() {
        VerifyAndLogonCommand cmd = new VerifyAndLogonCommand();
        cmd.setSignupToken(LocalPreferences.getToken(this));
        cmd.setVerificationCode(mEtVCode.getText().toString());
        // The password is sent only as a SHA-256 digest. The same digest and the phone text are
        // passed to request.cache.
        String initialPassword = EncryptUtils.digestSHA256(mEtPassword.getText().toString());
        cmd.setInitialPassword(initialPassword);
        cmd.setDeviceIdentifier(LocalPreferences.getDeviceID(this));
        cmd.setNamespaceId(BuildConfig.NAMESPACE);
        cmd.setRegionCode(LoginUtils.getRegionCode(mCurrentRegion));
        VerifyAndLogonRequest request = new VerifyAndLogonRequest(this, cmd);
        request.cache(mEtPhone.getText().toString(), cmd.getInitialPassword());
        request.setId(REST_VERIFY);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Clears the code field, since an earlier code will not match the new request. It then records
     * the start time and calls updateButtonState to begin polling.
     */
    private void startTimer() {
        mEtVCode.setText("");
        startTime = System.currentTimeMillis();
        updateButtonState();
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the activity, so
     * timeRunnable runs on that thread.
     */
    Handler timeHandler = new Handler();
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            updateButtonState();
        }
    };

    /**
     * gap is the remaining time in milliseconds. For example, 12 s after a request gap = 60,000 -
     * 12,000 = 48,000, and the button shows "48". While gap > 0 the method re-posts itself every
     * 500 ms. Polling stops once gap ≤ 0 or the activity is finishing.
     */
    final void updateButtonState() {
        if (isFinishing()) {
            return;
        }
        long gap = TIME_LIMT + startTime - System.currentTimeMillis();

        if (gap > 0) {
            // During the countdown the region and phone are locked, and the edit icon is the only
            // way to unlock them early.
            mLayoutRegionCode.setEnabled(false);
            mEtPhone.setEnabled(false);
            mIvEditPhone.setVisibility(View.VISIBLE);
            mBtnVcodeTrigger.setText(String.valueOf(gap / 1000));
            mBtnVcodeTrigger.setEnabled(false);
            timeHandler.postDelayed(timeRunnable, 500);
            mRetryHintResId = R.string.vcode_retry;
        } else {
            mLayoutRegionCode.setEnabled(true);
            mEtPhone.setEnabled(true);
            mIvEditPhone.setVisibility(View.GONE);
            mBtnVcodeTrigger.setEnabled(true);
            // After the countdown, the trigger shows the retry hint only if a code was requested;
            // otherwise it shows the plain get-code label.
            if (isVcodeRetry) {
                mBtnVcodeTrigger.setText(mRetryHintResId);
            } else {
                mBtnVcodeTrigger.setText(R.string.vcode_get);
            }
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_SIGN_UP:
                String token = ((StringRestResponse) response).getResponse();

                // An empty token counts as a failed sign-up: isVcodeRetry is cleared so the next
                // tap starts a new signUp. The toast appears only in debuggable builds.
                if (TextUtils.isEmpty(token)) {
                    isVcodeRetry = false;
                    if (StaticUtils.isDebuggable()) {
                        ToastManager.showToastShort(this, R.string.toast_sign_up_token_null);
                    }
                    return true;
                }

                ToastManager.showToastLong(this, getString(R.string.vcode_has_send_to,
                        LoginUtils.getPhoneWithRegionCode(mCurrentRegion, mEtPhone.getText().toString())));
                break;
            case REST_VERIFY:
                // On successful verification, the button is restored and a LogonEvent is posted. A
                // flag is stored under the main-screen key, then MainActivity opens and this
                // screen closes.
                mBtnSignUp.updateState(1);
                EventBus.getDefault().post(new LogonEvent(3));
                LocalPreferences.saveBoolean(this, "pref_key_need_show_verify_alert_on_main", true);
                MainActivity.actionActivity(SignUpActivity.this);
                finish();
                break;
            case REST_RESEND_VCODE:
                ToastManager.showToastLong(this, getString(R.string.vcode_has_send_to,
                        LoginUtils.getPhoneWithRegionCode(mCurrentRegion, mEtPhone.getText().toString())));
                break;

            case REST_APP_AGREEMENT:
                String url = ((AppAgreementsRequest)request).getUrl();
                UrlHandler.redirect(this, url);
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        switch (request.getId()) {
            case REST_SIGN_UP:
                isVcodeRetry = false;
                startTime = 0;
                updateButtonState();
                break;
            case REST_VERIFY:
                mBtnSignUp.updateState(1);
                return false;

            case REST_RESEND_VCODE:
                startTime = 0;
                updateButtonState();
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case DONE:
            case QUIT:
                if (request.getId() == REST_VERIFY) {
                    mBtnSignUp.updateState(1);
                } else {
                    hideProgress();
                }
                break;
            case RUNNING:
                if (request.getId() == REST_VERIFY) {
                    mBtnSignUp.updateState(2);
                } else {
                    showWaitingDialog();
                }
                break;
        }
    }

    /**
     * Compares the current input with the values saved by the last signUp. For example, if a code
     * was requested for one phone and the text is later edited, the strings differ, this returns
     * true, and the next tap runs signUp instead of a resend.
     */
    final boolean isRegionOrPhoneModified() {
        int newRegion = LoginUtils.getRegionCode(mCurrentRegion);
        String newPhone = mEtPhone.getText().toString();
        if (mRegionToGetVCode != newRegion) {
            return true;
        } else {
            if (mPhoneToGetVCode.equals(newPhone)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Replaces each URLSpan in the agreement text: a tap fetches the agreement URL through
     * getAgreements, and the link is drawn in sdk_color_099 without an underline.
     */
    private class ProtocolUrlSpan extends ClickableSpan {

        @Override
        public void onClick(View view) {
            getAgreements();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.sdk_color_099));
            ds.setUnderlineText(false);
        }
    }
}
