/*
 * Lets a signed-in user bind a new phone number: they pick a region, enter a number, request a
 * verification code, then submit that code. A successful send records the number the code went to
 * and starts a 60-second countdown, driven by a Handler re-posting a Runnable, that keeps the code
 * trigger disabled. A successful verify saves the new number as the last logon account, rewrites
 * the cached user's phone and region-code lists, posts a UserPhoneChangedEvent and closes the
 * screen. Both requests report through the RestCallback methods and are told apart by request id,
 * and leaving the screen always goes through a confirmation dialog.
 */
package com.taltevo.android.user.profile;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.events.user.UserPhoneChangedEvent;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.SendVerificationCodeByResetIdentifierRequest;
import com.taltevo.android.rest.user.VerifyResetIdentifierCodeRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.LoginUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.user.account.ChoiceCountryAndRegionActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.region.RegionCodeDTO;
import com.taltevo.rest.user.SendVerificationCodeByResetIdentifierCommand;
import com.taltevo.rest.user.UserInfo;
import com.taltevo.rest.user.VerifyResetIdentifierCodeCommand;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VerifyNewPhoneForChangeActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Request code for the region picker; it shares the value 1 with REST_SEND_VERIFICATION_CODE,
     * but the two are compared in separate switches, so they do not clash.
     */
    private final int REQUEST_CODE_REGION = 1;
    private TextView mTvRegionCode;
    private TextView mTvVCodeTriggle;
    private EditText mEtPhone;
    private EditText mEtVCode;
    private Button mBtnConfirm;
    private View mLayoutRegionCode;

    /**
     * Ids set on each request so the shared callbacks can tell a send from a verify.
     */
    private final int REST_SEND_VERIFICATION_CODE = 1;
    private final int REST_VERIFY_RESET_IDENTIFIER_CODE = 2;

    /**
     * Milliseconds left in the countdown, recomputed by updateButtonState; it stays 0 until the
     * first send, and the text watcher reads it to decide whether it may touch the trigger.
     */
    private long mVcodeTimeGap;
    private final long TIME_LIMT = 60 * 1000;
    /**
     * A value of 0 puts the countdown's end in the past, which is how failures re-enable the
     * trigger at once.
     */
    private long startTime;
    /**
     * Loaded from preferences in initData and used to find the entry to replace in the cached
     * phone list.
     */
    private String mOldPhone;
    /**
     * Set only when a send succeeds, so a failed send keeps the number from the last successful
     * send.
     */
    private String mNewPhone;
    /**
     * The number of the send request in flight, copied into mNewPhone when that request succeeds.
     */
    private String mSendingPhone;
    private UserInfo mUserInfo;
    /**
     * Stays null until a region is picked in the region picker.
     */
    private RegionCodeDTO mRegionCode;
    /**
     * Starts the screen with no extras; its starting state comes from preferences and the user
     * cache in initData.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, VerifyNewPhoneForChangeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Created on the thread that builds the activity; the runnable calls updateButtonState, which
     * posts it again while time remains, forming the countdown loop.
     */
    Handler timeHandler = new Handler();
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            updateButtonState();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_verify_new_phone_for_change);

        // Views must be looked up before initListeners attaches to them.
        initViews();
        initListeners();
        initData();
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the confirmation dialog instead of finishing directly.
        onBack();
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            // The home button shows the same leave confirmation as back; other items go to the
            // superclass.
            case android.R.id.home:
                onBack();
                break;
            default:
                handled = false;
                break;

        }

        if (!handled) {
            return super.onOptionsItemMildSelected(item);
        }

        return handled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // The result is ignored when the picker returns no data or is cancelled; otherwise the
            // chosen region is parsed from the JSON extra and its code is shown.
            case REQUEST_CODE_REGION:
                if (data == null) {
                    break;
                }

                if (resultCode != Activity.RESULT_OK) {
                    break;
                }

                String json = data.getStringExtra("region_json");
                mRegionCode = GsonHelper.fromJson(json, RegionCodeDTO.class);
                mTvRegionCode.setText(mRegionCode.getRegionCode());
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void initViews() {
        setTitle(R.string.change_phone_page_title);
        setSupportHomeButtonFinish(false);
        mLayoutRegionCode = findViewById(R.id.layout_region_code);
        mLayoutRegionCode.setVisibility(View.VISIBLE);

        mTvRegionCode = (TextView)findViewById(R.id.tv_regioncode);
        mEtPhone = (EditText)findViewById(R.id.et_phone);
        mTvVCodeTriggle = (TextView)findViewById(R.id.tv_vcode_triggle);
        mEtVCode = (EditText)findViewById(R.id.et_vcode);
        mBtnConfirm = (Button)findViewById(R.id.btn_confirm);
    }

    private void initListeners() {
        // All three clickable views share one listener that dispatches by view id, and both fields
        // share one watcher.
        mTvRegionCode.setOnClickListener(mMildClickListener);
        mTvVCodeTriggle.setOnClickListener(mMildClickListener);
        mBtnConfirm.setOnClickListener(mMildClickListener);
        mEtPhone.addTextChangedListener(mTextWatcher);
        mEtVCode.addTextChangedListener(mTextWatcher);
    }

    private void initData() {
        mOldPhone = LocalPreferences.getAccount(this);
        // May be null, in which case a successful verify only updates the last-logon-account
        // preference.
        mUserInfo = UserCacheSupport.get(this);
    }

    private void onBack() {
        // Cancel just dismisses the dialog; confirm finishes the activity.
        new AlertDialog.Builder(this)
                .setMessage(R.string.change_phone_dialog_message_leave)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create()
                .show();
    }

    private void startTimer() {
        // Clearing the code field fires the text watcher, which disables confirm until a new code
        // is typed.
        mEtVCode.setText("");
        startTime = System.currentTimeMillis();
        updateButtonState();
    }

    private void updateButtonState() {
        // Stops the re-posting loop once the activity is finishing.
        if (isFinishing()) {
            return;
        }

        // Example: startTime 10,000 and now 25,300 give a gap of 44,700, shown as "44" after
        // integer division; the text then reaches 0 during the last second and the trigger turns
        // on once the gap is no longer positive.
        mVcodeTimeGap = startTime + TIME_LIMT - System.currentTimeMillis();

        if (mVcodeTimeGap > 0) {
            mTvVCodeTriggle.setEnabled(false);
            mTvVCodeTriggle.setText(getString(R.string.vcode_sended_countdown, String.valueOf(mVcodeTimeGap / 1000)));
            // Posting every 500 ms keeps the shown seconds at most half a second behind.
            timeHandler.postDelayed(timeRunnable, 500);
        } else {
            // Once time is up the trigger is enabled even when the phone field is empty; the
            // watcher only adjusts it again on the next edit.
            mTvVCodeTriggle.setEnabled(true);
            mTvVCodeTriggle.setText(R.string.vcode_get);
        }
    }

    final boolean checkInput() {
        // The number saved when verification succeeds is the one the code was sent to, so
        // edits to the field after sending are not saved.
        if (!LoginUtils.checkPhone(mEtPhone)) {
            return false;
        }

        // Checks run in order and stop at the first failure; an empty code shows a toast.
        String etVcode = mEtVCode.getText().toString();
        if (Utils.isNullString(etVcode)) {
            ToastManager.show(this, R.string.sign_up_no_vcode);
            return false;
        }

        return true;
    }

    final void sendVerificationCodeByResetIdentifier() {
        SendVerificationCodeByResetIdentifierCommand cmd = new SendVerificationCodeByResetIdentifierCommand();
        // The number is captured as sent, so later edits to the field do not change which number
        // is stored on success.
        mSendingPhone = mEtPhone.getText().toString();
        cmd.setIdentifier(mSendingPhone);
        cmd.setRegionCode(LoginUtils.getRegionCode(mRegionCode));
        SendVerificationCodeByResetIdentifierRequest request = new SendVerificationCodeByResetIdentifierRequest(this, cmd);
        request.setId(REST_SEND_VERIFICATION_CODE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    final void verifyResetIdentifierCode() {
        String etVcode = mEtVCode.getText().toString();

        // The verify command carries only the entered code.
        VerifyResetIdentifierCodeCommand cmd = new VerifyResetIdentifierCodeCommand();
        cmd.setVerificationCode(etVcode);

        VerifyResetIdentifierCodeRequest request = new VerifyResetIdentifierCodeRequest(this, cmd);
        request.setId(REST_VERIFY_RESET_IDENTIFIER_CODE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_SEND_VERIFICATION_CODE:
                ToastManager.show(this, R.string.vcode_has_sended);
                // The number is adopted only after the server accepts the send, and the countdown
                // starts from that moment.
                mNewPhone = mSendingPhone;
                startTimer();
                break;

            case REST_VERIFY_RESET_IDENTIFIER_CODE:
                ToastManager.show(this, R.string.change_phone_bound_success);
                // 保存新设置的手机信息
                if (!Utils.isNullString(mNewPhone)) {
                    LocalPreferences.saveString(this, "pref_key_last_logon_account", mNewPhone);
                    if (mUserInfo != null) {
                        // When the cached user has no phone list, neither the cache nor the region
                        // preference is updated.
                        if (mUserInfo.getPhones() != null) {
                            List<String> phones = mUserInfo.getPhones();
                            int oldIndex = -1;
                            // The loop breaks right after removing, so the list is not iterated
                            // again after it changes; indexOf gives the same position because the
                            // loop stops at the first match.
                            for (String pohone : phones) {
                                if (!Utils.isNullString(pohone)) {
                                    if (pohone.equals(mOldPhone)) {
                                        oldIndex = phones.indexOf(pohone);
                                        phones.remove(pohone);
                                        break;
                                    }
                                }
                            }
                            // The new phone goes to index 0, and the region code of the removed
                            // phone is moved below so the two lists stay paired by position.
                            phones.add(0, mNewPhone);
                            mUserInfo.setPhones(phones);
                            // Example: phones ["a","old","b"] with codes [86,1,44] become
                            // ["new","a","b"] with [r,86,44], so "a" keeps 86 and "b" keeps 44.
                            List<Integer> regionCodes = mUserInfo.getRegionCodes();
                            if (regionCodes == null) {
                                regionCodes = new ArrayList<>();
                            }

                            // When no old phone was removed there is nothing to replace, so the
                            // code is only inserted.
                            if (oldIndex >= 0 && oldIndex < regionCodes.size()) {
                                regionCodes.remove(oldIndex);
                            }

                            regionCodes.add(0, LoginUtils.getRegionCode(mRegionCode));

                            mUserInfo.setRegionCodes(regionCodes);
                            // The region of the new number is stored next to the account saved
                            // above.
                            LocalPreferences.saveInt(this, "pref_key_last_logon_account_region", LoginUtils.getRegionCode(mRegionCode));
                            UserCacheSupport.update(this, mUserInfo);
                        }
                    }
                }
                // Posted after any successful verify, whether or not local data changed.
                EventBus.getDefault().post(new UserPhoneChangedEvent());
                finish();
                break;
        }

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        switch (request.getId()) {
            case REST_SEND_VERIFICATION_CODE:
                // A failed send ends the countdown so the user can request a code again at once.
                startTime = 0;
                updateButtonState();
                break;
        }

        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        // Progress is shown while a request runs and hidden when it completes or quits; a send
        // that quits also resets the countdown, as an error does.
        switch (restState) {
            case RUNNING :
                showProgress();
                break;
            case DONE :
                hideProgress();
                break;
            case QUIT:
                hideProgress();
                switch (request.getId()) {
                    case REST_SEND_VERIFICATION_CODE:
                        startTime = 0;
                        updateButtonState();
                        break;
                }
                break;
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
            String tel = mEtPhone.getText().toString();
            String vcode = mEtVCode.getText().toString();

            // During a countdown the watcher leaves the trigger alone, so typing cannot enable it
            // early.
            if (mVcodeTimeGap <= 0) {
                mTvVCodeTriggle.setEnabled(!Utils.isNullString(tel));
            }

            // Confirm needs both a phone number and a code.
            mBtnConfirm.setEnabled(!Utils.isNullString(tel) && !Utils.isNullString(vcode));
        }
    };

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_regioncode:
                    // The picker's answer arrives in onActivityResult under REQUEST_CODE_REGION.
                    ChoiceCountryAndRegionActivity.actionActivityForResult(VerifyNewPhoneForChangeActivity.this, REQUEST_CODE_REGION);
                    break;
                case R.id.tv_vcode_triggle:
                    sendVerificationCodeByResetIdentifier();
                    break;
                case R.id.btn_confirm:
                    // The verify request is sent only after the local checks pass.
                    if (checkInput()) {
                        verifyResetIdentifierCode();
                    }
                    break;

            }
        }
    };


}
