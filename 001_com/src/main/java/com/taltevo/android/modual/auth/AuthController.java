package com.taltevo.android.modual.auth;

import android.app.Activity;
import android.content.Context;

import com.taltevo.android.modual.address.AddressEditorActivity;
import com.taltevo.android.modual.auth.enterpriseauth2.EnterpriseAuthByEmailActivity;
import com.taltevo.android.modual.auth.strategy.CommunityMixReigstAuth;
import com.taltevo.android.modual.auth.strategy.CommunityResidentialRegistAuth;

/**
 * Opens the authentication of a namespace community type. With logoffWhenCancel (a user with no
 * community yet) the community must be chosen first; otherwise a residential type claims a family
 * address and a commercial type joins an enterprise.
 */
public class AuthController {

    public static boolean auth(Context context, String type) {
        return auth(context, type, false);
    }

    public static boolean auth(Context context, String type, boolean logoffWhenCancel) {
        Auth auth = Auth.fromCode(type);
        if (auth == null) {
            auth = Auth.COMMUNITY_MIX;
        }
        if (logoffWhenCancel) {
            if (!(context instanceof Activity)) {
                return false;
            }
            AuthStrategyBase strategy = auth == Auth.COMMUNITY_RESIDENTIAL
                    ? new CommunityResidentialRegistAuth((Activity) context, null)
                    : new CommunityMixReigstAuth((Activity) context, null);
            return strategy.auth();
        }
        switch (auth) {
            case COMMUNITY_RESIDENTIAL:
                AddressEditorActivity.claim(context);
                return true;
            case COMMUNITY_COMMERCIAL:
                EnterpriseAuthByEmailActivity.actionActivity(context);
                return true;
            default:
                return false;
        }
    }
}
