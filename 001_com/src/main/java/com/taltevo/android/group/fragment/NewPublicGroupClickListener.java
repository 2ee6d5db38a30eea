/*
 * Handles taps on the create-public-group button of AddGroupFragment: if the access check for
 * authentication and service passes, it opens the group creation screen and finishes the current
 * activity.
 */
package com.taltevo.android.group.fragment;

import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.sdk.widget.MildClickListener;

class NewPublicGroupClickListener extends MildClickListener {

    final AddGroupFragment fragment;
    NewPublicGroupClickListener(AddGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMildClick(View v) {
        switch (v.getId()) {
            case R.id.tv_new_public_group:
                if (AccessController.verify(fragment.getActivity(), new Access[]{Access.AUTH, Access.SERVICE})) {
                    CreatePublicGroupFragment.actionActivity(fragment.getActivity());
                    // Finishing removes the add-group screen, so it is not left beneath the
                    // creation screen.
                    fragment.getActivity().finish();
                }
                break;
        }
    }
}
