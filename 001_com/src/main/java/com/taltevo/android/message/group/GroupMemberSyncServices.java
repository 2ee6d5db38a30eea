/*
 * Background service that pulls every active member of one group, page by page, into
 * GroupMembersCache. startService packs the group id into an Intent, and onHandleIntent reads it
 * and starts from a null page anchor. Each page is fetched synchronously through a RequestFuture.
 * Its members are written to the cache, and the next anchor, if present, triggers the next page.
 * Paging ends on a missing anchor, an empty response, or an interrupt, failure or timeout, which
 * stop the service.
 */
package com.taltevo.android.message.group;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.taltevo.android.cache.GroupMembersCache;
import com.taltevo.android.rest.group.ListMembersInStatusRequest;
import com.taltevo.android.services.IntentServiceBase;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.framwork.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.ListMemberInStatusCommand;
import com.taltevo.rest.group.ListMembersInStatusRestResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class GroupMemberSyncServices extends IntentServiceBase {

    private static final String KEY_GROUP_ID = "group_id";

    /**
     * Set once per handled Intent and read by every page request of that run.
     */
    private Long mGroupId;

    public GroupMemberSyncServices() {
    }

    public static void startService(Context context, Long groupId) {
        Intent intent = new Intent("com.taltevo.android.chuneng.park.localaction.sync_group_members");
        // Restricting the Intent to this app's package makes the action resolve only to this app's
        // own service.
        intent.setPackage(StaticUtils.getPackageName());
        intent.putExtra(KEY_GROUP_ID, groupId);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A missing extra yields group id 0, which is still sent to the server.
        mGroupId = intent.getLongExtra(KEY_GROUP_ID, 0);

        loadGroupMembers(null);
    }

    private void loadGroupMembers(Long pageAnchor) {
        RequestFuture<ListMembersInStatusRestResponse> futureListener = RequestFuture.newFuture();
        ListMemberInStatusCommand cmd = new ListMemberInStatusCommand();
        cmd.setGroupId(mGroupId);
        cmd.setPageAnchor(pageAnchor);
        cmd.setStatus(GroupMemberStatus.ACTIVE.getCode());
        ListMembersInStatusRequest request = new ListMembersInStatusRequest(getBaseContext(), cmd);
        GsonRequest gsonRequest = new GsonRequest<>(request, futureListener, futureListener);
        executeRequest(gsonRequest);
        try {
            // Blocks the handling thread for up to 15 seconds per page; each page gets its own
            // 15-second limit.
            ListMembersInStatusRestResponse response = futureListener.get(15, TimeUnit.SECONDS);
            if (null == response) {
                return;
            }
            if (null == response.getResponse()) {
                return;
            }
            // The last argument is true only for the first page (null anchor) and false for every
            // later page of the same sync.
            GroupMembersCache.update(getBaseContext(), response.getResponse().getMembers(), request.getApiKey(), null == pageAnchor ? true : false);

            if (null != response.getResponse().getNextPageAnchor()) {
                // Recursion depth grows by one per page, so a group with N pages nests N calls.
                loadGroupMembers(response.getResponse().getNextPageAnchor());
            }
        } catch (InterruptedException e) {
            // Pages already written to the cache stay there when a later page fails.
            e.printStackTrace();
            stopSelf();
        } catch (ExecutionException e) {
            e.printStackTrace();
            stopSelf();
        } catch (TimeoutException e) {
            e.printStackTrace();
            stopSelf();
        }
    }
}
