/*
 * Authentication strategy that opens CommunityChooseActivity for a result with request code 1001,
 * a null third argument and true. It always reports success by returning true.
 */
package com.taltevo.android.modual.auth.strategy;

import android.app.Activity;

import com.taltevo.android.modual.auth.AuthStrategyBase;
import com.taltevo.android.modual.auth.common.CommunityChooseActivity;

/**
 * 项目认证
 */
public class CommunityMixReigstAuth extends AuthStrategyBase{

    public CommunityMixReigstAuth(Activity activity, String returnUrl) {
        super(activity, returnUrl);
    }

    @Override
    public boolean auth() {
        CommunityChooseActivity.actionActivityForResult(mActivity, 1001, null, true);

        return true;
    }
}
