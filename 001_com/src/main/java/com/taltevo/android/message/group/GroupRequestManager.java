/*
 * Builds a group-load command for one id and runs it through the activity's executeRequest. The
 * reply goes to the given callback tagged with REST_ID_GET_GROUP, so a caller can tell it apart
 * from its own request ids.
 */
package com.taltevo.android.message.group;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.rest.group.GetRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.rest.group.GetGroupCommand;

public class GroupRequestManager {

    /** Request id of getGroupInfo. */
    public static final int REST_ID_GET_GROUP = 1;

    /** Loads a group; the callback gets a GetRestResponse under REST_ID_GET_GROUP. */
    public static void getGroupInfo(BaseFragmentActivity activity, RestCallback callback, long groupId) {
        GetGroupCommand cmd = new GetGroupCommand();
        cmd.setGroupId(groupId);
        GetRequest request = new GetRequest(activity, cmd);
        request.setId(REST_ID_GET_GROUP);
        request.setRestCallback(callback);
        activity.executeRequest(request.call());
    }
}
