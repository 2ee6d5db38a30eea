/*
 * Handles taps on the building switch button by opening the building switch screen, passing the
 * currently selected building. The result comes back to the fragment's onActivityResult, which
 * matches it by request code.
 */
package com.taltevo.android.contacts.neighbors;

import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;

class BuildingSwitchClickListener extends MildClickListener {
    final ApartmentListFragment fragment;
    
    BuildingSwitchClickListener(ApartmentListFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void onMildClick(View view) {
        switch(view.getId()) {
            case R.id.btn_building_switch: {
                // The request code 1 must equal REQUEST_CODE_SWITCH_BUILDING in the fragment.
                this.fragment.startActivityForResult(SwitchBuildingFragment.buildIntent(this.fragment.getActivity(), this.fragment.mCurrentBuilding), 1);
                break;
            }
            default: {
                return;
            }
        }
    }
}
