/*
 * Fetches the user's info with no command and, when the reply is handled in the background, writes
 * it to UserCacheSupport.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.GetUserInfoRestResponse;
import com.taltevo.rest.user.UserInfo;

public class GetUserInfoRequest extends RestRequestBase {

    public GetUserInfoRequest(Context context) {
        super(context);
        setApi("/user/getUserInfo");
        setResponseClazz(GetUserInfoRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        UserInfo userInfo = ((GetUserInfoRestResponse) getRestResponse()).getResponse();
        // A reply without user info leaves the cached user as it was instead of clearing it.
        if (userInfo != null) {
            UserCacheSupport.update(getContext(), userInfo);
        }
    }
}
