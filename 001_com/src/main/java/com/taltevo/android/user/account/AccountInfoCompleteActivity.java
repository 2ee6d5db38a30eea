/*
 * Collects a nickname and a gender, sends them with SetUserInfoRequest, and on success writes them
 * into the cached user before finishing with RESULT_OK. A caller starts it through request and
 * reads the outcome in onActivityResult. Backing out leaves the default RESULT_CANCELED. The
 * confirm button goes through commit, which checks the nickname before building the command.
 */
package com.taltevo.android.user.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.user.SetUserInfoRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.user.profile.Gender;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.SetUserInfoCommand;
import com.taltevo.rest.user.UserInfo;

/**
 * Asks a new user for a nickname and gender before the data sync goes on. RESULT_OK once saved.
 */
public class AccountInfoCompleteActivity extends BaseFragmentActivity implements RestCallback {

    private EditText mEtNickName;
    private RadioGroup mRgGender;

    /**
     * Started for a result so that the caller learns whether the profile was saved.
     */
    public static void request(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AccountInfoCompleteActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info_complete);
        mEtNickName = (EditText) findViewById(R.id.et_nick_name);
        mRgGender = (RadioGroup) findViewById(R.id.rg_gender);
        findViewById(R.id.btn_confirm).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                commit();
            }
        });
    }

    private void commit() {
        // The nickname is trimmed, so a name made only of spaces counts as empty and no request is
        // sent.
        if (TextUtils.isEmpty(mEtNickName.getText().toString().trim())) {
            ToastManager.showToastShort(this, R.string.account_info_nick_name_empty);
            return;
        }
        SetUserInfoCommand cmd = new SetUserInfoCommand();
        cmd.setNickName(mEtNickName.getText().toString().trim());
        // When no radio button is checked, getGender falls to SECRET.
        cmd.setGender(getGender().getCode());
        SetUserInfoRequest request = new SetUserInfoRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private Gender getGender() {
        // getCheckedRadioButtonId returns -1 when nothing is checked, which reaches the default
        // branch.
        switch (mRgGender.getCheckedRadioButtonId()) {
            case R.id.rb_male:
                return Gender.MALE;
            case R.id.rb_female:
                return Gender.FEMALE;
            default:
                return Gender.SECRET;
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cache takes the values still in the fields, not values read back from the response;
        // a missing cached user is replaced by a new one that holds only these two values.
        UserInfo userInfo = UserCacheSupport.get(this);
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.setNickName(mEtNickName.getText().toString().trim());
        userInfo.setGender(getGender().getCode());
        UserCacheSupport.update(this, userInfo);
        setResult(RESULT_OK);
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // An error leaves the screen open with its input, so the user can press confirm again.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Progress shows while the request runs and hides on both DONE and QUIT, so a quit request
        // does not leave it spinning.
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            case DONE:
            case QUIT:
                hideProgress();
                break;
        }
    }
}
