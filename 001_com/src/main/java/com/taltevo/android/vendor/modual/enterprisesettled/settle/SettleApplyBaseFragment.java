package com.taltevo.android.vendor.modual.enterprisesettled.settle;

import android.os.Bundle;
import android.view.View;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.rest.techpark.expansion.EnterpriseApplyEntryCommand;

/**
 * An apply form hosted by SettleApplyActivity: the form fills its views, checks its input and
 * builds the command that the host sends.
 */
public abstract class SettleApplyBaseFragment extends BaseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    protected abstract void initViews();

    protected abstract boolean checkValid();

    protected abstract EnterpriseApplyEntryCommand packageCmd();

    /** Whether the area text parses as the number that packageCmd sends. */
    protected static boolean isValidArea(String text) {
        try {
            Double.valueOf(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void commit() {
        if (getActivity() instanceof SettleApplyActivity) {
            ((SettleApplyActivity) getActivity()).request(packageCmd());
        }
    }
}
