/*
 * Sets up the call that lists the notices for a scene: the command goes to the base class, the
 * path is /ui/forum/listNoticeByScene, and replies are read as ForumListNoticeBySceneRestResponse.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.forum.ForumListNoticeBySceneRestResponse;
import com.taltevo.rest.ui.forum.ListNoticeBySceneCommand;

public class ListNoticeBySceneRequest extends RestRequestBase {

    public ListNoticeBySceneRequest(Context context, ListNoticeBySceneCommand cmd) {
        super(context, cmd);
        setApi("/ui/forum/listNoticeByScene");
        setResponseClazz(ForumListNoticeBySceneRestResponse.class);
    }
}
