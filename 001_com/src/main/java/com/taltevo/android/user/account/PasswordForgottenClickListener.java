/*
 * Dispatches clicks from the password-reset screen by view id to PasswordForgottenActivity,
 * reading and changing its package-private fields directly. MildClickListener delivers each click
 * through onMildClick.
 */
package com.taltevo.android.user.account;

import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;

class PasswordForgottenClickListener extends MildClickListener {

    final PasswordForgottenActivity activity;

    PasswordForgottenClickListener(PasswordForgottenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMildClick(View v) {
        switch (v.getId()) {
            case R.id.imagebutton_back:
                // From the second step, back returns to the first step instead of closing the
                // activity.
                if (activity.mLayoutSecondStep.getVisibility() == View.VISIBLE) {
                    activity.mLayoutSecondStep.setVisibility(View.GONE);
                    activity.mLayoutFirstStep.setVisibility(View.VISIBLE);
                } else {
                    activity.finish();
                }
                break;
            case R.id.iv_edit_phone:
                // Moving startTime back by 60 s ends any running countdown: with startTime = now -
                // 10,000, the remaining time becomes -10,000. The false flag makes the button read
                // "get" rather than "retry". The phone field is then focused with the cursor at
                // its end.
                activity.startTime -= 60 * 1000;
                activity.mResendVcode = false;
                activity.updateButtonState();
                activity.mEtPhone.requestFocus();
                activity.mEtPhone.setSelection(activity.mEtPhone.length());
                break;
            case R.id.btn_vcode_triggle:
                activity.mResendVcode = true;
                activity.getVcode();
                break;
            case R.id.layout_region_code:
                // 101 must equal REQUEST_CODE_REGION, which onActivityResult checks.
                ChoiceCountryAndRegionActivity.actionActivityForResult(activity, 101);
                break;
            case R.id.btn_next_step:
                activity.nextStep();
                break;
            case R.id.btn_done:
                activity.resetPassword();
                break;
        }
    }

}
