/*
 * Sends a free-stuff post update to /forum/updateFreeStuff, passing the command to the base class
 * and reading the reply as a plain RestResponseBase.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.forum.Post;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.FreeStuffCommand;

public class UpdateFreeStuffRequest extends RestRequestBase {

    public UpdateFreeStuffRequest(Context context, FreeStuffCommand cmd, Post post) {
        super(context, cmd);
        setApi("/forum/updateFreeStuff");
        setResponseClazz(RestResponseBase.class);
    }
}
