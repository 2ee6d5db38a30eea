/*
 * Sends a ListUserRelatedPrivilegeByModuleIdCommand to /acl/listUserRelatedPrivilegeByModuleId and
 * parses the reply into LongListRestResponse.
 */
package com.taltevo.android.rest.acl;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.LongListRestResponse;
import com.taltevo.rest.acl.ListUserRelatedPrivilegeByModuleIdCommand;

public class ListUserRelatedPrivilegeByModuleIdRequest extends RestRequestBase {

    public ListUserRelatedPrivilegeByModuleIdRequest(Context context, ListUserRelatedPrivilegeByModuleIdCommand cmd) {
        super(context, cmd);
        setApi("/acl/listUserRelatedPrivilegeByModuleId");
        setResponseClazz(LongListRestResponse.class);
    }
}
