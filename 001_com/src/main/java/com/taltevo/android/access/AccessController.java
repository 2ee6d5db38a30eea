/*
 * Checks a list of accesses in the order given and stops at the first refusal. AUTH is settled by
 * the stored logon state. FORUM and SERVICE are each handed to a strategy object built per call
 * from the current scene type (enterprise or resident), the caller's activity and the redundancy
 * string.
 */
package com.taltevo.android.access;

import android.app.Activity;
import android.content.Context;

import com.taltevo.android.access.strategyImpl.EnterpriseCommunityForumAccessStrategy;
import com.taltevo.android.access.strategyImpl.EnterpriseCommunityServiceAccessStrategy;
import com.taltevo.android.access.strategyImpl.ResidentCommunityForumAccessStrategy;
import com.taltevo.android.access.strategyImpl.ResidentCommunityServiceAccessStrategy;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.rest.ui.user.SceneType;

/**
 * Checks the accesses a screen needs, in order: AUTH wants a logged-on user (a tourist is sent to
 * the logon), SERVICE and FORUM are checked by the strategy of the current scene, resident or
 * enterprise.
 */
public class AccessController {

    /**
     * Varargs form without redundancy; an empty list passes and returns true.
     */
    public static boolean verify(Context context, Access... accesses) {
        return verify(context, accesses, null);
    }

    public static boolean verify(Context context, Access[] accesses, String redundancy) {
        for (Access access : accesses) {
            if (access == Access.AUTH) {
                if (!LocalPreferences.isLoggedIn(context)) {
                    LogonActivity.fromTourist(context);
                    return false;
                }
            } else if (context instanceof Activity && !strategy((Activity) context, access, redundancy).accessStrategy()) {
                return false;
            }
        }
        return true;
    }

    private static IAccessStrategy strategy(Activity activity, Access access, String redundancy) {
        SceneType sceneType = SceneType.fromCode(SceneHelper.getSceneType());
        // A scene counts as enterprise only when its code starts with "enterprise"; an unknown
        // code, where SceneType is null, falls to resident.
        boolean enterprise = sceneType != null && sceneType.getCode().startsWith("enterprise");
        if (access == Access.FORUM) {
            return enterprise ? new EnterpriseCommunityForumAccessStrategy(activity, redundancy)
                    : new ResidentCommunityForumAccessStrategy(activity, redundancy);
        }
        // AUTH never reaches here, so any access other than FORUM, that is SERVICE, gets a service
        // strategy.
        return enterprise ? new EnterpriseCommunityServiceAccessStrategy(activity, redundancy)
                : new ResidentCommunityServiceAccessStrategy(activity, redundancy);
    }
}
