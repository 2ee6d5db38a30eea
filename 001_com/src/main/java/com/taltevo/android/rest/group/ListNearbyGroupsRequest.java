/*
 * Lists nearby groups for a scene through /ui/group/listNearbyGroupByScene; the command goes to
 * the base class and the reply is read as ListNearbyGroupsRestResponse.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.ListNearbyGroupsRestResponse;
import com.taltevo.rest.ui.group.ListNearbyGroupBySceneCommand;

public class ListNearbyGroupsRequest extends RestRequestBase {

    public ListNearbyGroupsRequest(Context context, ListNearbyGroupBySceneCommand cmd) {
        super(context, cmd);
        setApi("/ui/group/listNearbyGroupByScene");
        setResponseClazz(ListNearbyGroupsRestResponse.class);
    }
}
