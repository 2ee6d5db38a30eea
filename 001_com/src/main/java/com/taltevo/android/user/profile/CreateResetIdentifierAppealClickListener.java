/*
 * Routes clicks from the appeal screen. The region labels open the country and region picker for
 * the old or new code, and the confirm button submits the appeal only when the activity's
 * checkInput passes.
 */
package com.taltevo.android.user.profile;

import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.user.account.ChoiceCountryAndRegionActivity;

class CreateResetIdentifierAppealClickListener extends MildClickListener {

    /**
     * Used to call checkInput and createAppeal, which are package-visible final methods of the
     * activity.
     */
    final CreateResetIdentifierAppealActivity activity;

    CreateResetIdentifierAppealClickListener(CreateResetIdentifierAppealActivity activity){
        this.activity = activity;
    }

    @Override
    public void onMildClick(View v) {
        switch (v.getId()) {
            // request codes 1 and 2 are the old and new region codes handled in the activity's onActivityResult
            case R.id.tv_old_regioncode :
                ChoiceCountryAndRegionActivity.actionActivityForResult(activity, 1);
                break;
            case R.id.tv_new_regioncode :
                ChoiceCountryAndRegionActivity.actionActivityForResult(activity, 2);
                break;
            case R.id.btn_confirm:
                // A failed check returns without submitting; for a bad email, the check has
                // already shown its own toast.
                if (!activity.checkInput()) {
                    return;
                }
                activity.createAppeal();
                break;
            default:
                break;
        }
    }
}
