/*
 * Lets the user change the account password using three fields: current, new, and confirmation.
 * Submission comes either from the menu's confirm item or from the keyboard's done action on the
 * confirmation field. Both paths call check() and only then modifyRequest(). The request sends
 * SHA-256 digests of the old and new passwords, shows a waiting dialog while it runs and closes
 * the screen on success.
 */
package com.taltevo.android.user.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.rest.user.SetPasswordRequest;
import com.taltevo.android.tools.EncryptUtils;
import com.taltevo.android.tools.ValidatorUtil;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.SetPasswordCommand;

public class PasswordModifyActivity extends BaseFragmentActivity {

    private EditText etPasswd;
    private EditText etPasswdNew;
    private EditText etPasswdNewCfm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_password_modify);
        initView();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_modify_password, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        int id = item.getItemId();

        // The confirm item is reported as consumed even when validation fails, so the event never
        // reaches the superclass handler.
        if (id == R.id.menu_user_modify_ok) {
            if (check()) modifyRequest();
            return true;
        }

        return super.onOptionsItemMildSelected(item);
    }

    private void initView() {
        etPasswd = (EditText) findViewById(R.id.et_passwd);
        etPasswdNew = (EditText) findViewById(R.id.et_passwd_new);
        etPasswdNewCfm = (EditText) findViewById(R.id.et_passwd_new_cfm);

        setListener();

        // The new-password field gets a limit of 20, paired with the same error text that check()
        // shows for a password that is too short.
        ValidatorUtil.lengthFilter(this, etPasswdNew, 20, getString(R.string.toast_sign_in_password_error));
    }

    private void setListener() {

        etPasswdNewCfm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The action id is compared both to the R.id.modified resource id and to
                // IME_ACTION_DONE; false is returned in every case, so the default editor-action
                // handling still runs.
                switch (i) {
                    case R.id.modified:
                    case EditorInfo.IME_ACTION_DONE:

                        if (check()) modifyRequest();
                        return false;
                }

                return false;
            }
        });
    }


    /**
     * Checks run in a fixed order and stop at the first failure, marking only that field. For
     * example, with the current password filled in and a new password "abc12", the length check
     * fails at 5 characters. An empty confirmation fails silently with no field error; only a
     * mismatch marks the confirmation field.
     */
    private boolean check() {
        if (TextUtils.isEmpty(etPasswd.getText())) {
            etPasswd.setError(getString(R.string.toast_sign_in_passwd));
            return false;
        }

        if (TextUtils.isEmpty(etPasswdNew.getText())) {
            etPasswdNew.setError(getString(R.string.toast_sign_in_passwd_confirm));
            return false;
        }

        if (etPasswdNew.getText().length() < 6) {
            etPasswdNew.setError(getString(R.string.toast_sign_in_password_error));
            return false;
        }

        if (TextUtils.isEmpty(etPasswdNewCfm.getText())) {
            return false;
        }

        if (!(etPasswdNew.getText().toString()).equals(etPasswdNewCfm.getText().toString())) {
            etPasswdNewCfm.setError(getString(R.string.toast_sign_in_passwd_unconherence));
            return false;
        }

        return true;
    }

    private void modifyRequest() {
        SetPasswordCommand cmd = new SetPasswordCommand();
        // Only digests are placed in the command, so the plain-text passwords never leave these
        // fields.
        cmd.setOldPassword(EncryptUtils.digestSHA256(etPasswd.getText().toString()));
        cmd.setNewPassword(EncryptUtils.digestSHA256(etPasswdNew.getText().toString()));

        SetPasswordRequest request = new SetPasswordRequest(this, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase restRequest, RestResponseBase response) {
                // Success simply closes the screen, with no message of its own.
                finish();
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase restRequest, RestRequestBase.RestState state) {
                // The waiting dialog is shown while the request runs and hidden on both DONE and
                // FAILED, so it does not stay up after an error.
                switch (state) {
                    case RUNNING:
                        showWaitingDialog();
                        break;

                    case DONE:
                    case FAILED:
                        hideProgress();
                        break;
                }
            }

            @Override
            public boolean onRestError(RestRequestBase restRequest, int errorCode, String errorDescription) {
                return false;
            }
        });
        executeRequest(request.call());
    }
}
