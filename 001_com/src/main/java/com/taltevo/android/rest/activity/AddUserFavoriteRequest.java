/*
 * Sends an AddUserFavoriteCommand to /user/addUserFavorite and reads the reply as a plain
 * RestResponseBase, with no typed payload.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.user.AddUserFavoriteCommand;

public class AddUserFavoriteRequest extends RestRequestBase {

    public AddUserFavoriteRequest(Context context, AddUserFavoriteCommand cmd, ActivityDTO activityDTO) {
        super(context, cmd);
        setApi("/user/addUserFavorite");
        setResponseClazz(RestResponseBase.class);
    }
}
