/*
 * Removes a user favourite by sending a CancelUserFavoriteCommand; the reply is read as the plain
 * RestResponseBase, and the class adds no result handling of its own.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.CancelUserFavoriteCommand;

public class CancelFavoriteRequest extends RestRequestBase {

    /** target is the favourite's Post or ActivityDTO, or null. */
    public CancelFavoriteRequest(Context context, CancelUserFavoriteCommand cmd, Object target) {
        super(context, cmd);
        setApi("/user/cancelUserFavorite");
        setResponseClazz(RestResponseBase.class);
    }
}
