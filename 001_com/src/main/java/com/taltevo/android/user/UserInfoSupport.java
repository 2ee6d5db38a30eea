/*
 * Opens the profile screen for a UserInfo's id, and does nothing when the info or its id is null.
 */
package com.taltevo.android.user;

import android.content.Context;

import com.taltevo.android.user.profile.UserInfoActivity;

public class UserInfoSupport {

    /** Opens the user's card. */
    public static void scanForUserInfo(Context context, UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            UserInfoActivity.actionActivity(context, userInfo.getUserId());
        }
    }
}
