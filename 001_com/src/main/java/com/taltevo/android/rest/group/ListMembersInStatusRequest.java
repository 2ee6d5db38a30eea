/*
 * Fetches a page of group members in a given status from /group/listMemberInStatus and reads the
 * reply as ListMembersInStatusRestResponse. The anchor getter reads from the command through a
 * cast that matches the only command type the constructor takes.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.ListMemberInStatusCommand;
import com.taltevo.rest.group.ListMembersInStatusRestResponse;

public class ListMembersInStatusRequest extends RestRequestBase {

    public ListMembersInStatusRequest(Context context, ListMemberInStatusCommand cmd) {
        super(context, cmd);
        setApi("/group/listMemberInStatus");
        setResponseClazz(ListMembersInStatusRestResponse.class);
    }

    /** The anchor this page was asked with; null for the first page. */
    public Long getRequestPageAnchor() {
        return ((ListMemberInStatusCommand) getCommand()).getPageAnchor();
    }
}
