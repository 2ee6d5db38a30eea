/*
 * Adds a user favourite by sending an AddUserFavoriteCommand; the reply is read as the plain
 * RestResponseBase, with no caching or other handling here.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.forum.Post;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.AddUserFavoriteCommand;

public class FavoriteRequest extends RestRequestBase {

    public FavoriteRequest(Context context, AddUserFavoriteCommand cmd, Post post) {
        super(context, cmd);
        setApi("/user/addUserFavorite");
        setResponseClazz(RestResponseBase.class);
    }
}
