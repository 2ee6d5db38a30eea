/*
 * Authentication strategy that opens CommunityChooseActivity for a result with request code 1001
 * and returns true when an activity is present. Without an activity it starts nothing and returns
 * false.
 */
package com.taltevo.android.modual.auth.strategy;

import android.app.Activity;

import com.taltevo.android.modual.auth.AuthStrategyBase;
import com.taltevo.android.modual.auth.common.CommunityChooseActivity;

/**
 * 住宅小区认证
 */
public class CommunityResidentialRegistAuth extends AuthStrategyBase{

    public CommunityResidentialRegistAuth(Activity activity, String returnUrl) {
        super(activity, returnUrl);
    }

    @Override
    public boolean auth() {
        if(mActivity != null){
            CommunityChooseActivity.actionActivityForResult(mActivity, 1001, null, true);
            return true;
        }
        return false;
    }
}
