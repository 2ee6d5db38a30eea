/*
 * Runs a two-step password reset by phone: the first step takes a region, a phone number and an
 * SMS verification code, and the second takes a new password and its confirmation. Clicks reach
 * the activity through PasswordForgottenClickListener, which calls getVcode, nextStep and
 * resetPassword. Each of these sends a REST request tagged with an id, and the three RestCallback
 * methods switch on that id to update a button, the progress indicator or the visible step. After
 * a code is requested, a 60-second countdown held in startTime locks the phone field, the region
 * picker and the code button, and timeRunnable keeps re-posting itself until the countdown ends.
 * Text watchers set the submit buttons' state from whether their fields are filled.
 */
package com.taltevo.android.user.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.user.CheckVerifyCodeRequest;
import com.taltevo.android.rest.user.ResendByVerifyCodeByIdentifierAndAppKeyRequest;
import com.taltevo.android.rest.user.ResetPasswordRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.EncryptUtils;
import com.taltevo.android.tools.LoginUtils;
import com.taltevo.android.tools.SmsContentHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.user.account.widget.SeePasswordToggleView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.region.RegionCodeDTO;
import com.taltevo.rest.user.CheckVerifyCodeCommand;
import com.taltevo.rest.user.ResendVerificationCodeByIdentifierCommand;
import com.taltevo.rest.user.ResetPasswordCommand;

public class PasswordForgottenActivity extends BaseFragmentActivity implements RestCallback, SmsContentHelper.OnSmsReceived {

    /**
     * onActivityResult matches on this constant, but the click listener passes the literal 101, so
     * the two values must stay equal or a picked region is ignored.
     */
    private static final int REQUEST_CODE_REGION = 101;

    /**
     * Each request is tagged with one of these ids via setId, and the callback methods use the id
     * to tell which call they are reporting on.
     */
    private static final int REST_GET_VCODE = 1;
    private static final int REST_RESET_PASSWORD = 2;
    private static final int REST_CHECK_VERIFY_CODE = 3;

    /**
     * Package-private, like mEtPhone, startTime and mResendVcode, because
     * PasswordForgottenClickListener reads and changes them directly.
     */
    View mLayoutFirstStep;
    View mLayoutSecondStep;
    private View mLayoutRegionCode;
    private TextView mTvRegionCode;
    /**
     * Stays null until a region is picked in onActivityResult, and is passed as-is to LoginUtils
     * when a code is requested or its confirmation toast is built.
     */
    private RegionCodeDTO mCurrentRegion;
    EditText mEtPhone;
    private EditText mEtVCode;
    private SeePasswordToggleView mSeePasswordToggleView;
    private SeePasswordToggleView mSeePasswordToggleViewConfirm;
    private EditText mEtPasswd;
    private EditText mEtPasswdCfm;
    private ImageView mIvEditPhone;
    private SubmitButton mBtnNextStop;
    private SubmitButton mBtnDone;
    private TextView mBtnVcodeTrigger;
    private View mTopLayout;

    /**
     * One listener instance serves every view registered in initListeners. It is created at field
     * initialisation, so it exists before onCreate uses it.
     */
    private MildClickListener mMildClickListener = new PasswordForgottenClickListener(this);

    public static void actionActivity(Context context) {
        Intent i = new Intent(context, PasswordForgottenActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_forgotten);
        initViews();
        initListeners();
    }

    private void initViews() {
        mTopLayout = findViewById(R.id.top_layout);
        // Top padding equal to the status bar height keeps the content below the status bar.
        mTopLayout.setPadding(0, DensityUtils.getStatusBarHeight(this), 0, 0);

        mLayoutFirstStep = findViewById(R.id.layout_first_step);
        mLayoutSecondStep = findViewById(R.id.layout_second_step);
        mLayoutRegionCode = findViewById(R.id.layout_region_code);
        mTvRegionCode = (TextView) findViewById(R.id.tv_region_code);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtVCode = (EditText) findViewById(R.id.et_vcode);
        mEtPasswd = (EditText) findViewById(R.id.et_password);
        mEtPasswdCfm = (EditText) findViewById(R.id.et_password_cfm);
        mIvEditPhone = (ImageView) findViewById(R.id.iv_edit_phone);
        mBtnVcodeTrigger = (TextView) findViewById(R.id.btn_vcode_triggle);
        mBtnNextStop = (SubmitButton) findViewById(R.id.btn_next_step);
        mBtnDone = (SubmitButton) findViewById(R.id.btn_done);

        mSeePasswordToggleView = (SeePasswordToggleView) findViewById(R.id.see_password_toggle_view);
        mSeePasswordToggleView.setEditText(mEtPasswd);

        mSeePasswordToggleViewConfirm = (SeePasswordToggleView) findViewById(R.id.see_password_toggle_view_confirm);
        mSeePasswordToggleViewConfirm.setEditText(mEtPasswdCfm);

        LoginUtils.configRegionPickerVisible(findViewById(R.id.layout_region_code), findViewById(R.id.iv_phone));

        // Sets the initial button states from the fields' current contents; after this, only the
        // text watchers update them.
        refreshVCodeButtonStatus();

        // set the buttons' initial state
        refreshNextStepButtonStatus();
        refreshDoneButtonStatus();
    }

    private void initListeners() {
        setOnClickListener(R.id.imagebutton_back);
        setOnClickListener(R.id.iv_edit_phone);
        setOnClickListener(R.id.layout_region_code);
        setOnClickListener(R.id.btn_vcode_triggle);
        setOnClickListener(R.id.btn_next_step);
        setOnClickListener(R.id.btn_done);
        // A change to the phone number affects both the code button and the next-step button,
        // while the code field only affects the next step and the two password fields share one
        // watcher.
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
                refreshNextStepButtonStatus();
            }
        });
        mEtVCode.addTextChangedListener(mTextWatcher);
        mEtPasswd.addTextChangedListener(mPasswordTextWatcher);
        mEtPasswdCfm.addTextChangedListener(mPasswordTextWatcher);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that is not OK is dropped for every request code, so it never reaches the
        // superclass either.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_REGION:
                if (data == null) {
                    break;
                }
                // The picked region arrives as JSON under "region_json". The region code shown in
                // mTvRegionCode is the text that getVcode and nextStep later test with
                // isChinaRegion.
                String json = data.getStringExtra("region_json");
                mCurrentRegion = GsonHelper.fromJson(json, RegionCodeDTO.class);
                mTvRegionCode.setText(mCurrentRegion.getRegionCode());
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setOnClickListener(int id) {
        findViewById(id).setOnClickListener(mMildClickListener);
    }

    /**
     * Validates the phone number, then starts the countdown before the request is sent, so the
     * button locks at once. If the request fails, onRestError sets startTime to 0 to unlock it
     * again.
     */
    final void getVcode() {

        if (TextUtils.isEmpty(mEtPhone.getText())) {
            ToastManager.showToastShort(this, R.string.sign_up_no_phone);
            return;
        }

        // The phone format is checked only when the displayed region is China; for any other
        // region, a non-empty number is enough.
        if (LoginUtils.isChinaRegion(mTvRegionCode.getText().toString())) {
            // 仅限中国手机号码加以校验
            if (!LoginUtils.checkPhone(mEtPhone)) {
                return;
            }
        }

        // startTimer also clears the code field, so an older code is not submitted with a new
        // request.
        startTimer();

        ResendVerificationCodeByIdentifierCommand command = new ResendVerificationCodeByIdentifierCommand();
        command.setIdentifier(mEtPhone.getText().toString());
        command.setRegionCode(LoginUtils.getRegionCode(mCurrentRegion));
        ResendByVerifyCodeByIdentifierAndAppKeyRequest request = new ResendByVerifyCodeByIdentifierAndAppKeyRequest(this, command);
        request.setId(REST_GET_VCODE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Repeats getVcode's phone checks and adds a non-empty code check. The switch to the second
     * step happens only in onRestComplete, after the server accepts the code.
     */
    final void nextStep() {
        if (TextUtils.isEmpty(mEtPhone.getText())) {
            ToastManager.showToastShort(this, R.string.sign_up_no_phone);
            return;
        }

        if (LoginUtils.isChinaRegion(mTvRegionCode.getText().toString())) {
            // 仅限中国手机号码加以校验
            if (!LoginUtils.checkPhone(mEtPhone)) {
                return;
            }
        }

        if (TextUtils.isEmpty(mEtVCode.getText())) {
            ToastManager.showToastShort(this, R.string.sign_up_no_vcode);
            return;
        }

        checkVerifyCode();

    }

    /**
     * The phone number is sent as the identifier token; the region code is not part of this
     * command.
     */
    private void checkVerifyCode() {
        CheckVerifyCodeCommand command = new CheckVerifyCodeCommand();
        command.setIdentifierToken(mEtPhone.getText().toString());
        command.setVerifyCode(mEtVCode.getText().toString());
        CheckVerifyCodeRequest request = new CheckVerifyCodeRequest(this, command);
        request.setId(REST_CHECK_VERIFY_CODE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * The password pair must pass LoginUtils.checkForgotPasswd. Only its SHA-256 digest from
     * EncryptUtils is sent, with the phone number again as the identifier token.
     */
    final void resetPassword() {
        if (!LoginUtils.checkForgotPasswd(mEtPasswd, mEtPasswdCfm)) {
            return;
        }

        ResetPasswordCommand command = new ResetPasswordCommand();
        command.setIdentifierToken(mEtPhone.getText().toString());
        command.setNewPassword(EncryptUtils.digestSHA256(mEtPasswd.getText().toString()));
        ResetPasswordRequest request = new ResetPasswordRequest(this, command);
        request.setId(REST_RESET_PASSWORD);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {

            case REST_GET_VCODE:
                ToastManager.showToastLong(this, getString(R.string.vcode_has_send_to, LoginUtils.getPhoneWithRegionCode(mCurrentRegion, mEtPhone.getText().toString())));
                break;
            case REST_CHECK_VERIFY_CODE:
                mBtnNextStop.updateState(1);
                mLayoutFirstStep.setVisibility(View.GONE);
                mLayoutSecondStep.setVisibility(View.VISIBLE);
                break;
            case REST_RESET_PASSWORD:
                mBtnDone.updateState(1);
                ToastManager.showToastShort(this, getString(R.string.txt_account_modified_password_success));
                finish();
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {

        switch (request.getId()) {

            case REST_GET_VCODE:
                // 如果Rest请求失败，则重新计时
                startTime = 0;
                updateButtonState();
                break;
            case REST_CHECK_VERIFY_CODE:
                mBtnNextStop.updateState(1);
                break;
            case REST_RESET_PASSWORD:
                mBtnDone.updateState(1);
                break;
        }

        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                switch (request.getId()) {
                    case REST_CHECK_VERIFY_CODE:
                        mBtnNextStop.updateState(2);
                        break;
                    case REST_RESET_PASSWORD:
                        mBtnDone.updateState(2);
                        break;
                    case REST_GET_VCODE:
                    default:
                        showProgress();
                        break;
                }
                break;
            case DONE:
            case QUIT:
                switch (request.getId()) {
                    case REST_CHECK_VERIFY_CODE:
                        mBtnNextStop.updateState(1);
                        break;
                    case REST_RESET_PASSWORD:
                        mBtnDone.updateState(1);
                        break;
                    case REST_GET_VCODE:
                    default:
                        hideProgress();
                        break;
                }
                break;
        }
    }

    /**
     * Countdown length in milliseconds (60 s). startTime starts at 0, which puts any countdown in
     * the past.
     */
    private static final long TIME_LIMT = 60000;
    long startTime;
    /**
     * Chooses the code button's label once the countdown ends: true shows the retry text, false
     * the get text. The listener sets it before each path that ends or starts a countdown.
     */
    volatile boolean mResendVcode = true;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the activity.
     */
    Handler timeHandler = new Handler();
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            updateButtonState();
        }
    };

    @Override
    public void onSmsReceived() {
        startTime = 0;
        updateButtonState();
    }

    private void startTimer() {
        mEtVCode.setText("");
        startTime = System.currentTimeMillis();
        updateButtonState();
    }

    /**
     * Suppose startTime = now - 15,300. Then diff = 44,700, the button shows "44", and the method
     * re-posts itself in 500 ms. Once diff is ≤ 0, it unlocks the fields, enables the button
     * whatever the phone field holds, and stops re-posting. Nothing is posted while the activity
     * is finishing.
     */
    final void updateButtonState() {
        if (isFinishing()) {
            return;
        }
        long diff = startTime + TIME_LIMT - System.currentTimeMillis();
        if (diff > 0) {
            mLayoutRegionCode.setEnabled(false);
            mEtPhone.setEnabled(false);
            mIvEditPhone.setVisibility(View.VISIBLE);
            // Integer division truncates, so 44,700 ms shows "44" and any remainder under 1000 ms
            // shows "0".
            mBtnVcodeTrigger.setText(String.valueOf(diff / 1000));
            mBtnVcodeTrigger.setClickable(false);
            mBtnVcodeTrigger.setEnabled(false);
            timeHandler.postDelayed(timeRunnable, 500);
        } else {
            mLayoutRegionCode.setEnabled(true);
            mEtPhone.setEnabled(true);
            mIvEditPhone.setVisibility(View.GONE);
            mBtnVcodeTrigger.setClickable(true);
            mBtnVcodeTrigger.setEnabled(true);
            if (mResendVcode) {
                mBtnVcodeTrigger.setText(R.string.vcode_retry);
            } else {
                mBtnVcodeTrigger.setText(R.string.vcode_get);
            }
        }
    }

    @Override
    protected void onResume() {
        // Ticking restarts only if the countdown is still running. Pending callbacks are removed
        // first so that only one chain of timeRunnable posts exists.
        if ((startTime + TIME_LIMT - System.currentTimeMillis()) <= 0) {
        } else if (timeHandler == null) {
        } else {
            timeHandler.removeCallbacks(timeRunnable);
            timeHandler.post(timeRunnable);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops the tick chain while the activity is paused; onResume posts it again if time
        // remains.
        if (timeHandler != null) {
            timeHandler.removeCallbacks(timeRunnable);
        }
        super.onPause();
    }

    /**
     * The code button is enabled only when the phone text is not judged empty by
     * Utils.isNullString.
     */
    private void refreshVCodeButtonStatus() {
        if (mEtPhone == null) {
            mBtnVcodeTrigger.setEnabled(false);
        } else if (!Utils.isNullString(mEtPhone.getText().toString())) {
            mBtnVcodeTrigger.setEnabled(true);
        } else {
            mBtnVcodeTrigger.setEnabled(false);
        }
    }

    /**
     * The next-step button gets state 1 only when both the phone and code fields are non-empty;
     * otherwise it gets 0.
     */
    private void refreshNextStepButtonStatus() {
        if (mEtPhone == null) {
            mBtnNextStop.updateState(0);
        } else if (Utils.isNullString(mEtPhone.getText().toString())) {
            mBtnNextStop.updateState(0);
        } else if (mEtVCode == null) {
            mBtnNextStop.updateState(0);
        } else if (!Utils.isNullString(mEtVCode.getText().toString())) {
            mBtnNextStop.updateState(1);
        } else {
            mBtnNextStop.updateState(0);
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            refreshNextStepButtonStatus();
        }
    };

    /**
     * The done button gets state 1 when both password fields are non-empty. Whether they match is
     * checked only later, in resetPassword.
     */
    private void refreshDoneButtonStatus() {
        if (mEtPasswd == null) {
            mBtnDone.updateState(0);
        } else if (Utils.isNullString(mEtPasswd.getText().toString())) {
            mBtnDone.updateState(0);
        } else if (mEtPasswdCfm == null) {
            mBtnDone.updateState(0);
        } else if (!Utils.isNullString(mEtPasswdCfm.getText().toString())) {
            mBtnDone.updateState(1);
        } else {
            mBtnDone.updateState(0);
        }
    }

    private TextWatcher mPasswordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            refreshDoneButtonStatus();
        }
    };

}
