/*
 * Collects an appeal to move an account from an old phone number and region code to a new one,
 * with name, email and remarks, and submits it as a REST request. Text watchers copy the edit
 * fields into cached strings and enable the confirm button once the four required fields are
 * non-empty. The separate click listener opens the region picker for either code or, after
 * checkInput passes, calls createAppeal, and picked regions come back through onActivityResult as
 * JSON. A successful response returns RESULT_OK to the caller and closes the screen, while back
 * navigation asks for confirmation whenever any text field holds input.
 */
package com.taltevo.android.user.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.user.CreateResetIdentifierAppealRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.LoginUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.tools.ValidatorUtil;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.region.RegionCodeDTO;
import com.taltevo.rest.user.CreateResetIdentifierAppealCommand;

/**
 * Acts as its own RestCallback, so the request built in createAppeal reports its state, success
 * and errors back to this instance.
 */
public class CreateResetIdentifierAppealActivity extends BaseFragmentActivity implements RestCallback {

    private View mLayoutOldRegionCode;
    private View mLayoutNewRegionCode;
    private TextView mTvOldRegionCode;
    private TextView mTvNewRegionCode;
    private EditText mEtOldPhone;
    private EditText mEtNewPhone;
    private EditText mEtName;
    private EditText mEtEmail;
    private EditText mEtRemark;
    private TextView mTvRemarkTextLimit;
    private Button mBtnConfirm;

    /**
     * Snapshot of the edit fields, refreshed by getInput, so it can lag the screen until getInput
     * runs again.
     */
    private String mOldPhone;
    private String mNewPhone;
    private String mName;
    private String mEmail;
    private String mRemark;
    /**
     * Region picks stay null until the user chooses one in the picker, and createAppeal passes
     * them to LoginUtils.getRegionCode as they are.
     */
    private RegionCodeDTO mOldRegionCode;
    private RegionCodeDTO mNewRegionCode;

    /**
     * These must match the literals 1 and 2 that the click listener passes to the picker, or the
     * result falls to the default branch and goes to super.
     */
    private final int REQUEST_CODE_REGION = 1;
    private final int REQUEST_CODE_NEW_REGION = 2;

    /**
     * Starts the screen for a result, and the caller's requestCode receives RESULT_OK only after a
     * successful submission.
     */
    public static void actionActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, CreateResetIdentifierAppealActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_reset_identifier_appeal);
        initViews();
        initListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_REGION :
                // A null Intent returns early without reaching super, leaving the previous pick in
                // place.
                if (null == data) {
                    return;
                }
                // Any other result code, such as a cancelled picker, keeps the previous region and
                // its label.
                if (resultCode == RESULT_OK) {
                    String regionJson = data.getStringExtra("region_json");
                    // The picker returns the region as JSON under "region_json", which is turned
                    // back into a RegionCodeDTO, and the label shows only its region code.
                    mOldRegionCode = GsonHelper.fromJson(regionJson, RegionCodeDTO.class);
                    mTvOldRegionCode.setText(mOldRegionCode.getRegionCode());
                }
                break;
            case REQUEST_CODE_NEW_REGION:
                if (null == data) {
                    return;
                }

                if (resultCode == RESULT_OK) {
                    String regionJson = data.getStringExtra("region_json");
                    mNewRegionCode = GsonHelper.fromJson(regionJson, RegionCodeDTO.class);
                    mTvNewRegionCode.setText(mNewRegionCode.getRegionCode());
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow goes through the same leave confirmation as the hardware back
            // key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemMildSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // If all five text fields are empty there is nothing to lose, so the screen closes without
        // a dialog and without setting a result. Region picks are not considered.
        if (isInputEmpty()) {
            finish();
        } else {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.change_phone_appeal_leave)
                    .setNegativeButton(R.string.button_cancel, null)
                    .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).create();
            dialog.show();
        }
    }

    private void initViews() {
        setTitle(R.string.change_phone_page_title_appeal);
        setSupportHomeButtonFinish(false);

        mLayoutOldRegionCode = findViewById(R.id.layout_old_regioncode);
        mLayoutOldRegionCode.setVisibility(View.VISIBLE);
        mLayoutNewRegionCode = findViewById(R.id.layout_new_regioncode);
        mLayoutNewRegionCode.setVisibility(View.VISIBLE);

        mTvOldRegionCode = (TextView) findViewById(R.id.tv_old_regioncode);
        mTvNewRegionCode = (TextView) findViewById(R.id.tv_new_regioncode);
        mEtOldPhone = (EditText) findViewById(R.id.et_old_phone);
        mEtNewPhone = (EditText) findViewById(R.id.et_new_phone);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtEmail = (EditText) findViewById(R.id.et_email);
        mEtRemark = (EditText) findViewById(R.id.et_remark);
        mTvRemarkTextLimit = (TextView) findViewById(R.id.tv_remark_text_limit);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
    }

    private void initListeners() {
        // The four required fields share one watcher that recomputes the button state, and the
        // remark field has its own watcher that only updates the counter.
        mEtOldPhone.addTextChangedListener(mTextWatcher);
        mEtNewPhone.addTextChangedListener(mTextWatcher);
        mEtName.addTextChangedListener(mTextWatcher);
        mEtEmail.addTextChangedListener(mTextWatcher);
        mEtRemark.addTextChangedListener(mRemarkTextWatcher);
        mTvOldRegionCode.setOnClickListener(mMildClickListener);
        mTvNewRegionCode.setOnClickListener(mMildClickListener);
        mBtnConfirm.setOnClickListener(mMildClickListener);
    }

    /**
     * Copies all five EditTexts into the cached strings; isInputEmpty, the text watcher and
     * createAppeal each call it first so they work on the current text.
     */
    private void getInput() {
        mOldPhone = mEtOldPhone.getText().toString();
        mNewPhone = mEtNewPhone.getText().toString();
        mName = mEtName.getText().toString();
        mEmail = mEtEmail.getText().toString();
        mRemark = mEtRemark.getText().toString();
    }

    private boolean isInputEmpty() {
        getInput();
        return Utils.isNullString(mOldPhone)
                && Utils.isNullString(mNewPhone)
                && Utils.isNullString(mName)
                && Utils.isNullString(mEmail)
                && Utils.isNullString(mRemark);
    }

    /**
     * Checks run in order and stop at the first failure: old phone, then new phone, then email.
     * LoginUtils.checkPhone reads each EditText directly, while the email check uses mEmail as the
     * text watcher last refreshed it. Only the email failure shows a toast in this method, and
     * name and remarks are not checked here.
     */
    final boolean checkInput() {
        boolean bRet = false;

        if (!LoginUtils.checkPhone(mEtOldPhone)) {
            return bRet;
        }
        if (!LoginUtils.checkPhone(mEtNewPhone)) {
            return bRet;
        }
        if (!ValidatorUtil.isEmail(mEmail)) {
            ToastManager.showToastShort(this, R.string.info_editor_email_error);
            return bRet;
        }

        bRet = true;
        return bRet;
    }

    final void createAppeal() {
        // Rereads the fields so the command carries exactly what is on screen at the moment of
        // confirmation.
        getInput();
        CreateResetIdentifierAppealCommand cmd = new CreateResetIdentifierAppealCommand();
        cmd.setOldIdentifier(mOldPhone);
        cmd.setOldRegionCode(LoginUtils.getRegionCode(mOldRegionCode));
        cmd.setNewIdentifier(mNewPhone);
        cmd.setNewRegionCode(LoginUtils.getRegionCode(mNewRegionCode));
        cmd.setName(mName);
        cmd.setEmail(mEmail);
        cmd.setRemarks(mRemark);

        // The activity serves as both context and callback, and executeRequest runs whatever
        // request.call() returns.
        CreateResetIdentifierAppealRequest request = new CreateResetIdentifierAppealRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Shows the success toast, and RESULT_OK tells whoever called actionActivityForResult that
        // an appeal was created before the screen closes.
        ToastManager.show(this, R.string.change_phone_appeal_create_success);
        setResult(RESULT_OK);
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Neither finishes nor sets a result, so the form stays open with its input for another
        // try.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState) {
            case RUNNING:
                // Progress shows while the request runs, and states other than RUNNING, QUIT and
                // DONE leave it unchanged.
                showProgress();
                break;
            // QUIT and DONE both end the in-flight state, so either one clears the progress
            // indicator.
            case QUIT:
            case DONE:
                hideProgress();
                break;
            default:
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

        // The button is enabled only when old phone, new phone, name and email are all non-empty,
        // and the remark is optional. For example, with three of the four filled, one &= with
        // false keeps bEnable false.
        @Override
        public void afterTextChanged(Editable s) {
            getInput();
            boolean bEnable = true;
            bEnable &= !Utils.isNullString(mOldPhone);
            bEnable &= !Utils.isNullString(mNewPhone);
            bEnable &= !Utils.isNullString(mName);
            bEnable &= !Utils.isNullString(mEmail);
            mBtnConfirm.setEnabled(bEnable);
        }
    };

    private TextWatcher mRemarkTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the remark's current length against a fixed 100; typing 12 characters formats
            // "12" and "100" into formater_text_limit.
            mTvRemarkTextLimit.setText(getString(R.string.formater_text_limit, String.valueOf(s.toString().length()), "100"));

        }
    };

    /**
     * Built at field initialization with this activity, so clicks on both region labels and the
     * confirm button route back here.
     */
    private MildClickListener mMildClickListener = new CreateResetIdentifierAppealClickListener(this);

}
