/*
 * Sends a lost-and-found post update to /forum/updateLostAndFound, handing the command to the base
 * class and reading the reply as a plain RestResponseBase.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.forum.Post;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.LostAndFoundCommand;

public class UpdateLostAndFoundRequest extends RestRequestBase {

    public UpdateLostAndFoundRequest(Context context, LostAndFoundCommand cmd, Post post) {
        super(context, cmd);
        setApi("/forum/updateLostAndFound");
        setResponseClazz(RestResponseBase.class);
    }
}
