/*
 * Posts a new forum topic for a scene to /ui/forum/newTopicByScene; the reply is read as a plain
 * RestResponseBase with no body type of its own.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.forum.NewTopicBySceneCommand;

public class NewTopicRequest extends RestRequestBase {

    public NewTopicRequest(Context context, NewTopicBySceneCommand cmd) {
        super(context, cmd);
        setApi("/ui/forum/newTopicByScene");
        setResponseClazz(RestResponseBase.class);
    }
}
