/*
 * Fetches a page of group members in a given role from /group/listMemberInRole and reads the reply
 * as ListMembersInRoleRestResponse. The anchor getter reads from the command through a cast that
 * matches the constructor's parameter type.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.ListMemberInRoleCommand;
import com.taltevo.rest.group.ListMembersInRoleRestResponse;

public class ListMembersInRoleRequest extends RestRequestBase {

    public ListMembersInRoleRequest(Context context, ListMemberInRoleCommand cmd) {
        super(context, cmd);
        setApi("/group/listMemberInRole");
        setResponseClazz(ListMembersInRoleRestResponse.class);
    }

    /** The anchor this page was asked with; null for the first page. */
    public Long getRequestPageAnchor() {
        return ((ListMemberInRoleCommand) getCommand()).getPageAnchor();
    }
}
