/*
 * Lists the current user's groups through /group/listUserGroups; it is built without a command and
 * reads the reply as ListUserGroupsRestResponse.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.ListUserGroupsRestResponse;

public class ListUserGroupsRequest extends RestRequestBase {

    public ListUserGroupsRequest(Context context) {
        super(context);
        setApi("/group/listUserGroups");
        setResponseClazz(ListUserGroupsRestResponse.class);
    }
}
