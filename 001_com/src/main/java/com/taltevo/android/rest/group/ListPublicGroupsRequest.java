/*
 * Lists public groups through /group/listPublicGroup, handing the command to the base class and
 * reading the reply as ListPublicGroupsRestResponse.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.ListPublicGroupCommand;
import com.taltevo.rest.group.ListPublicGroupsRestResponse;

public class ListPublicGroupsRequest extends RestRequestBase {

    public ListPublicGroupsRequest(Context context, ListPublicGroupCommand cmd) {
        super(context, cmd);
        setApi("/group/listPublicGroup");
        setResponseClazz(ListPublicGroupsRestResponse.class);
    }
}
