/*
 * Logs a user on with a region, a phone number and the SHA-256 digest of the password through
 * LogonRequest. On success it posts a LogonEvent with state 3. onLogonEvent handles any such
 * event, whether from here or from sign-up, by opening MainActivity and finishing. There are two
 * entry points: actionActivity clears the task, while fromTourist stacks this screen on top and
 * shows a hangout link that simply finishes it. The chosen region comes back as JSON through
 * onActivityResult, and every logon error calls LocalPreferences.offLine.
 */
package com.taltevo.android.user.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.LogonRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.tools.EncryptUtils;
import com.taltevo.android.tools.LoginUtils;
import com.taltevo.android.user.account.widget.SeePasswordToggleView;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.LogonCommand;
import com.taltevo.rest.region.RegionCodeDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Logon by phone and password. Opened after a logoff or a lost session (the task starts again
 * here), or by a tourist who may go back to browsing.
 */
public class LogonActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Intent extra; true shows the hangout link so that a tourist can leave without logging on.
     */
    private static final String KEY_FROM_TOURIST = "from_tourist";
    private static final int REQUEST_CODE_REGION = 1;

    private TextView mTvRegionCode;
    private EditText mEtPhone;
    private EditText mEtPassword;
    private SubmitButton mBtnSignIn;
    /**
     * The region picked in this session; it stays null until the picker returns and is passed to
     * LoginUtils.getRegionCode as it is.
     */
    private RegionCodeDTO mCurrentRegion;

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, LogonActivity.class);
        // Clears the task so that back cannot return to screens of the previous session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void fromTourist(Context context) {
        Intent intent = new Intent(context, LogonActivity.class);
        intent.putExtra(KEY_FROM_TOURIST, true);
        // A context that is not an activity, such as the application, needs NEW_TASK to start an
        // activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A logon made here or elsewhere (sign-up's verify and logon) closes this screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogonEvent(LogonEvent event) {
        // Only state 3, the value onRestComplete posts, closes the screen; the isFinishing check
        // stops a second start if the event arrives while finishing.
        if (event != null && event.state == 3 && !isFinishing()) {
            // the main screen syncs the new user's data (DataInitialFragment) when it starts: an open one (a tourist's) is made anew
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("key_action_by_logon", true));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logon);
        mTvRegionCode = (TextView) findViewById(R.id.tv_region_code);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        ((SeePasswordToggleView) findViewById(R.id.see_password_toggle_view)).setEditText(mEtPassword);
        mBtnSignIn = (SubmitButton) findViewById(R.id.btn_sign_in);
        // Prefills the phone field with the account last logged on with, falling back to the
        // stored account.
        mEtPhone.setText(LocalPreferences.getString(this, "pref_key_last_logon_account", LocalPreferences.getAccount(this)));
        LoginUtils.configRegionPickerVisible(findViewById(R.id.layout_region_code), findViewById(R.id.iv_phone));
        // The hangout link shows only when the screen was opened through fromTourist.
        findViewById(R.id.tv_hangout).setVisibility(getIntent().getBooleanExtra(KEY_FROM_TOURIST, false) ? View.VISIBLE : View.GONE);
        // All five views share one listener, which dispatches by view id.
        for (int id : new int[]{R.id.tv_region_code, R.id.btn_sign_in, R.id.tv_regist, R.id.tv_password_forgetten, R.id.tv_hangout}) {
            findViewById(id).setOnClickListener(mMildClickListener);
        }
    }

    /**
     * Field initializers run at construction, so this listener is ready before onCreate attaches
     * it.
     */
    private final MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_region_code:
                    ChoiceCountryAndRegionActivity.actionActivityForResult(LogonActivity.this, REQUEST_CODE_REGION);
                    break;
                case R.id.btn_sign_in:
                    if (check()) {
                        hideSoftInputFromWindow();
                        // The keyboard is hidden only once the input has passed every check.
                        logon();
                    }
                    break;
                case R.id.tv_regist:
                    SignUpActivity.actionActivity(LogonActivity.this);
                    break;
                case R.id.tv_password_forgetten:
                    PasswordForgottenActivity.actionActivity(LogonActivity.this);
                    break;
                case R.id.tv_hangout:
                    finish();
                    break;
            }
        }
    };

    private boolean check() {
        // The checks run in order and stop at the first failure.
        if (TextUtils.isEmpty(mEtPhone.getText())) {
            ToastManager.showToastShort(this, R.string.sign_up_no_phone);
            return false;
        }
        // The phone format is checked only for the China region; other regions accept any
        // non-empty number.
        if (LoginUtils.isChinaRegion(mTvRegionCode.getText().toString()) && !LoginUtils.checkPhone(mEtPhone)) {
            return false;
        }
        if (TextUtils.isEmpty(mEtPassword.getText())) {
            ToastManager.showToastShort(this, R.string.sign_in_no_password);
            return false;
        }
        return true;
    }

    private void logon() {
        LogonCommand cmd = new LogonCommand();
        cmd.setUserIdentifier(mEtPhone.getText().toString());
        // The command carries the SHA-256 digest of the password, not its text.
        cmd.setPassword(EncryptUtils.digestSHA256(mEtPassword.getText().toString()));
        cmd.setDeviceIdentifier(LocalPreferences.getDeviceID(this));
        cmd.setNamespaceId(BuildConfig.NAMESPACE);
        cmd.setRegionCode(LoginUtils.getRegionCode(mCurrentRegion));
        LogonRequest request = new LogonRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_REGION && resultCode == RESULT_OK && data != null) {
            // The region arrives as JSON under KEY_REGION_JSON and is parsed back into a
            // RegionCodeDTO.
            mCurrentRegion = GsonHelper.fromJson(data.getStringExtra(ChoiceCountryAndRegionActivity.KEY_REGION_JSON), RegionCodeDTO.class);
            mTvRegionCode.setText(mCurrentRegion.getRegionCode());
            return;
        }
        // Any other result is passed on to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The button returns to state 1 before the event is posted, since the event may finish
        // this screen.
        mBtnSignIn.updateState(1);
        EventBus.getDefault().post(new LogonEvent(3));
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Every error, whatever its code, goes through LocalPreferences.offLine before returning.
        LocalPreferences.offLine(this);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // The button shows state 2 while the request runs and state 1 in every other state.
        mBtnSignIn.updateState(state == RestRequestBase.RestState.RUNNING ? 2 : 1);
    }
}
